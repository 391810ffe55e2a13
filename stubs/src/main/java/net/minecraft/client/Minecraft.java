// Stand-in for Minecraft's Minecraft (and SkinManager, ItemRenderer): the client.
package net.minecraft.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Base64;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.PlayerSkin.Model;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The skin manager and item renderer are the client itself. */
public class Minecraft {
    private static Minecraft instance;
    public AbstractClientPlayer player;
    public ClientLevel level;

    public static Minecraft getInstance() {
        return instance != null ? instance : (instance = new Minecraft());
    }

    public Minecraft getSkinManager() { return this; }
    public Minecraft getItemRenderer() { return this; }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
            MultiBufferSource buffer, Level level, int seed) {}

    public PlayerSkin getInsecureSkin(GameProfile profile) {
        try {
            String value = profile.getProperties().get("textures").iterator().next().value();
            JsonObject skin = JsonParser.parseString(new String(Base64.getDecoder().decode(value)))
                    .getAsJsonObject().getAsJsonObject("textures").getAsJsonObject("SKIN");
            String url = skin.get("url").getAsString();
            JsonObject meta = skin.getAsJsonObject("metadata");
            boolean slim = meta != null && String.valueOf(meta.get("model")).equals("\"slim\"");
            return new PlayerSkin(ResourceLocation.parse("skins/" + url.substring(url.lastIndexOf('/') + 1)), slim ? Model.SLIM : Model.WIDE);
        } catch (RuntimeException unreadable) {
            return new PlayerSkin(ResourceLocation.parse("textures/entity/player/wide/steve.png"), Model.WIDE);
        }
    }
}
