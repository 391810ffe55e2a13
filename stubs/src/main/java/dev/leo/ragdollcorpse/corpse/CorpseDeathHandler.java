// Stand-in for Ragdoll Corpse's CorpseDeathHandler: a dead player's corpse.
package dev.leo.ragdollcorpse.corpse;

import dev.leo.sableplayerragdoll.api.PlayerlessDespawnRule;
import dev.leo.sableplayerragdoll.api.RagdollAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class CorpseDeathHandler {
    private static final Map<UUID, UUID> PENDING = new HashMap<>();

    public static void register(IEventBus bus) {
        bus.addListener(LivingDeathEvent.class, event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                UUID headId = RagdollAPI.spawnPlayerless(player.serverLevel(), player.position(), player.getYRot(),
                        player.getGameProfile(), player.getDeltaMovement(), PlayerlessDespawnRule.never()).id();
                RagdollAPI.setCorpse(player.serverLevel(), headId, true);
                PENDING.put(player.getUUID(), headId);
            }
        });
    }

    public static UUID takePendingCorpse(UUID playerId) {
        return PENDING.remove(playerId);
    }
}
