// Stand-in for Sable Player Ragdoll's RagdollEquipmentSnapshot: worn stacks.
package dev.leo.sableplayerragdoll.api;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public record RagdollEquipmentSnapshot(Map<EquipmentSlot, ItemStack> vanillaItems,
        Map<String, List<ItemStack>> curioItems, Map<String, List<ItemStack>> accessoriesItems) {
}
