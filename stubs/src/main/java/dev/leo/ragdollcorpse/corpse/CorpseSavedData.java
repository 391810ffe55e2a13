// Stand-in for Ragdoll Corpse's CorpseSavedData: corpses in memory.
package dev.leo.ragdollcorpse.corpse;

import dev.leo.sableplayerragdoll.api.RagdollEquipmentSnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public record CorpseSavedData(Map<UUID, Corpse> corpses) {
    private static final Map<ServerLevel, CorpseSavedData> LEVELS = new HashMap<>();

    public static CorpseSavedData get(ServerLevel level) {
        return LEVELS.computeIfAbsent(level, key -> new CorpseSavedData(new HashMap<>()));
    }

    public void store(UUID headId, List<ItemStack> items, List<RestoreTarget> targets, String ownerName, UUID ownerId,
            BlockPos pos, RagdollEquipmentSnapshot equipment) {
        corpses.put(headId, new Corpse(items, targets, ownerName, ownerId, pos, equipment));
    }

    public record Corpse(List<ItemStack> items, List<RestoreTarget> targets, String ownerName, UUID ownerId, BlockPos pos,
            RagdollEquipmentSnapshot equipment) {
    }

    public record RestoreTarget(int slot) {
        public static RestoreTarget playerInventory(int slot) {
            return new RestoreTarget(slot);
        }

        public static RestoreTarget none() {
            return new RestoreTarget(-1);
        }
    }
}
