/*
 * Turns the ragdoll mod's equipment snapshot of a player, taken with the ALL scope, into a
 * CapturedEquipment. Vanilla slots with non-empty stacks are copied, while curio and accessory
 * maps are deep-copied through copySlotMap, so the result holds its own stacks.
 */
package dev.velretix.lostsoulritual.compat;

import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.leo.sableplayerragdoll.api.RagdollEquipmentScope;
import dev.leo.sableplayerragdoll.api.RagdollEquipmentSnapshot;

import java.util.EnumMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Bridge to the Sable ragdoll equipment capture API. */
public final class SableRagdollCompat {
    private SableRagdollCompat() {
    }

    public static CapturedEquipment captureEquipment(ServerPlayer player) {
        RagdollEquipmentSnapshot snapshot = RagdollAPI.captureEquipment(player, RagdollEquipmentScope.ALL);
        EnumMap<EquipmentSlot, ItemStack> vanilla = new EnumMap<>(EquipmentSlot.class);
        snapshot.vanillaItems().forEach((slot, stack) -> {
            // Empty vanilla stacks are left out, so a missing slot means empty; curio and
            // accessory lists keep their empty stacks.
            if (!stack.isEmpty()) {
                vanilla.put(slot, stack.copy());
            }
        });

        return new CapturedEquipment(
                vanilla,
                CapturedEquipment.copySlotMap(snapshot.curioItems()),
                CapturedEquipment.copySlotMap(snapshot.accessoriesItems()));
    }
}
