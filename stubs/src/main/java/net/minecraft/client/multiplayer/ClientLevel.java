// Stand-in for Minecraft's ClientLevel: the client's level.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, OVERWORLD);
    }

    @Override
    public List<AbstractClientPlayer> players() {
        return getAllEntities().stream().filter(AbstractClientPlayer.class::isInstance).map(AbstractClientPlayer.class::cast).toList();
    }
}
