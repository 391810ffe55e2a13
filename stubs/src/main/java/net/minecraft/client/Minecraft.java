// Stand-in for Minecraft's Minecraft: the client, with its local player, level, skins and item renderer.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.SkinManager;

public class Minecraft {
    private static Minecraft instance;

    public AbstractClientPlayer player;
    public ClientLevel level;
    private final SkinManager skinManager = new SkinManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft getInstance() {
        // The client is made on the first call here, while in the game it exists from startup.
        return instance != null ? instance : (instance = new Minecraft());
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }
}
