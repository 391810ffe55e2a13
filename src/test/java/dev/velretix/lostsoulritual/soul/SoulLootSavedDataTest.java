/*
 * Checks that SoulLootSavedData keeps soul records and pending grants through save and load, and
 * that removing a soul afterwards clears both its record and its grant.
 */
package dev.velretix.lostsoulritual.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.velretix.lostsoulritual.TestGame;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.SoulRecord;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.StoredStack;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class SoulLootSavedDataTest {
    @Test
    void recordsAndPendingGrantsSurviveSaveAndLoad() {
        HolderLookup.Provider registries = TestGame.start(null, Dist.DEDICATED_SERVER).overworld.registryAccess();
        SoulLootSavedData data = new SoulLootSavedData();
        UUID steve = UUID.randomUUID();
        UUID alex = UUID.randomUUID();
        // The first record fills every field: two stored stacks (one at slot -1), a helmet, two
        // named stack lists (one keeping an empty stack), and two tributes.
        SoulRecord record = data.createSoul(steve, "Steve", new SkinProfile(steve, "Steve", "dGV4dHVyZXM=", "signed", true),
                List.of(new StoredStack(4, new ItemStack(Items.BREAD, 16)), new StoredStack(-1, new ItemStack(Items.APPLE))),
                new EnumMap<>(Map.of(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET))),
                Map.of("ring", List.of(ItemStack.EMPTY, new ItemStack(Items.EMERALD))),
                Map.of("belt", List.of(new ItemStack(Items.CLOCK))),
                List.of(ResourceLocation.withDefaultNamespace("clock"), ResourceLocation.withDefaultNamespace("emerald")));
        // The second record has every field empty.
        SoulRecord removed = data.createSoul(alex, "Alex", new SkinProfile(alex, "Alex", "", "", false), List.of(),
                new EnumMap<>(EquipmentSlot.class), Map.of(), Map.of(), List.of());

        // Saves into a fresh compound tag and builds a new instance from it with the static load.
        SoulLootSavedData loaded = SoulLootSavedData.load(data.save(new CompoundTag(), registries), registries);
        // Compared by toString because ItemStack has no value equality, so record equals would
        // compare the stacks by identity.
        assertEquals(record.toString(), loaded.getSoul(record.soulId()).toString());
        // createSoul queued a grant for Steve, and that grant outlived the round trip.
        assertEquals(List.of(record.soulId()), loaded.takePendingGrants(steve));

        // A removed soul leaves no record and no pending grant behind.
        loaded.removeSoul(removed.soulId());
        assertNull(loaded.getSoul(removed.soulId()));
        // Alex gets an empty list, not null, once his only soul is gone.
        assertEquals(List.of(), loaded.takePendingGrants(alex));
    }
}
