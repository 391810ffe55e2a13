/*
 * Holds a snapshot of a player's equipment: vanilla slots keyed by EquipmentSlot, plus curio and
 * accessory stacks grouped by slot name. The two factories fill the curio and accessory maps with
 * empty immutable Map.of() instances. copySlotMap gives callers their own ItemStack copies, so
 * later changes to the source items do not reach the snapshot.
 */
package dev.velretix.lostsoulritual.compat;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public record CapturedEquipment(
        EnumMap<EquipmentSlot, ItemStack> vanilla,
        Map<String, List<ItemStack>> curios,
        Map<String, List<ItemStack>> accessories) {

    public static CapturedEquipment empty() {
        return new CapturedEquipment(new EnumMap<>(EquipmentSlot.class), Map.of(), Map.of());
    }

    public static CapturedEquipment vanillaOnly(EnumMap<EquipmentSlot, ItemStack> vanilla) {
        // The vanilla map is stored as passed, not copied, so callers that need isolation must
        // copy the stacks first.
        return new CapturedEquipment(vanilla, Map.of(), Map.of());
    }

    /** Deep-copies curio/accessory item stacks. */
    public static Map<String, List<ItemStack>> copySlotMap(Map<String, List<ItemStack>> source) {
        // LinkedHashMap keeps the source's slot order, and each copied list comes from
        // Stream.toList, so it cannot be modified.
        Map<String, List<ItemStack>> copy = new LinkedHashMap<>();
        source.forEach((slot, stacks) -> copy.put(
                slot,
                stacks.stream().map(ItemStack::copy).toList()));
        return copy;
    }
}
