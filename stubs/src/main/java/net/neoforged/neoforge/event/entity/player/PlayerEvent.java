// Stand-in for NeoForge's PlayerEvent: Clone, posted when a respawned player replaces the old one.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public static class Clone extends PlayerEvent {
        private final boolean wasDeath;

        /**
         * The original player is ignored in this stub; NeoForge's Clone keeps it for
         * getOriginal().
         */
        public Clone(Player player, Player original, boolean wasDeath) {
            super(player);
            this.wasDeath = wasDeath;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }
}
