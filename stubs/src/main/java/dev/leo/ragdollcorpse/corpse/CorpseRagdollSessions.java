// Stand-in for Ragdoll Corpse's CorpseRagdollSessions: discards ragdolls.
package dev.leo.ragdollcorpse.corpse;

import dev.leo.sableplayerragdoll.api.RagdollAPI;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public final class CorpseRagdollSessions {
    /** Called by reflection. */
    private static void discardWithoutEffects(ServerLevel level, UUID headId, List<UUID> ids) {
        RagdollAPI.RAGDOLLS.keySet().removeAll(ids);
    }
}
