// Stand-in for Minecraft's PlayerList: the players on the server, joining and respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** The player joins its level, standing where it was put. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    /**
     * A new player with the same profile takes the old one's place at the overworld's spawn. As in the
     * game, the inventory comes along when keepInventory is on, then PlayerEvent.Clone is posted.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
        players.remove(old);
        old.discard();
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        player.setPos(0.5, 64.0, 0.5);
        if (keepAllPlayerData || level.getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            for (int slot = 0; slot < old.getInventory().getContainerSize(); slot++) {
                player.getInventory().setItem(slot, old.getInventory().getItem(slot).copy());
            }
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAllPlayerData));
        placeNewPlayer(player);
        return player;
    }
}
