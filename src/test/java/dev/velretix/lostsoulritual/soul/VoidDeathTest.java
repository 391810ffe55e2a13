/*
 * Checks what a player's death leaves in SoulLootSavedData and in the world. A void death with
 * keepInventory off stores the belongings in a new record, drops nothing and gives the respawned
 * player one Lost Soul. Other deaths and keepInventory deaths drop items as usual and make no
 * soul. Soul items the player already holds survive any death and come back once each. From the
 * assertions, the kit given by TestGame.join is five stacks: an iron sword in slot 0, bread in
 * slot 5, an iron chestplate, an iron helmet and an offhand shield.
 */
package dev.velretix.lostsoulritual.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velretix.lostsoulritual.LostSoulRitualConfig;
import dev.velretix.lostsoulritual.TestGame;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.registry.ModItems;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.SoulRecord;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.StoredStack;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.Test;

class VoidDeathTest {
    private final TestGame game = TestGame.start(null, Dist.DEDICATED_SERVER);
    /**
     * Soul records are looked up in the overworld's saved data.
     */
    private final SoulLootSavedData data = SoulLootSavedData.getOverworld(game.overworld);

    @Test
    void voidDeathStoresTheBelongingsAndGrantsOneSoul() {
        ServerPlayer player = game.join("Steve", null);
        // A second 16-bread stack, equal to the one in slot 5, tests that duplicate stacks are
        // stored separately.
        player.getInventory().setItem(7, new ItemStack(Items.BREAD, 16));
        // Another mod takes the shield from the drops: the soul does not give it back.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, (LivingDropsEvent event) -> event.getDrops().removeIf(drop -> drop.getItem().is(Items.SHIELD)));
        TestGame.voidKill(player);
        // The void death must spill no item entity; the belongings go into the record.
        assertTrue(TestGame.entities(game.overworld, ItemEntity.class).isEmpty());

        List<ItemStack> souls = TestGame.souls(game.respawn(player));
        assertEquals(1, souls.size());
        LostSoulData soul = souls.get(0).get(ModDataComponents.LOST_SOUL.get());
        SoulRecord record = data.getSoul(soul.soulId());
        assertEquals(player.getUUID(), soul.ownerId());
        assertEquals("Steve", soul.ownerName());
        // Identical stacks each keep their own slot.
        assertEquals(Map.of(0, "1 minecraft:iron_sword", 5, "16 minecraft:bread", 7, "16 minecraft:bread",
                38, "1 minecraft:iron_chestplate", 39, "1 minecraft:iron_helmet"),
                record.items().stream().collect(Collectors.toMap(StoredStack::originalSlot, stored -> stored.stack().toString())));
        // The equipment map still has an offhand key although the shield is gone from the stored
        // items.
        assertEquals(Set.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.CHEST, EquipmentSlot.HEAD),
                record.vanillaEquipment().keySet());
        assertEquals(SkinProfile.from(player), record.skin());
        assertEquals(record.tributes(), soul.tributes());
        // Two or three tributes, with no repeats, all drawn from the configured TRIBUTE_POOL, and
        // the same list on the item as on the record.
        assertTrue(record.tributes().size() >= 2 && record.tributes().size() <= 3, record.tributes().toString());
        assertEquals(record.tributes().size(), Set.copyOf(record.tributes()).size());
        assertTrue(LostSoulRitualConfig.TRIBUTE_POOL.get().containsAll(record.tributes().stream().map(ResourceLocation::toString).toList()));
    }

    @Test
    void otherDeathsAndKeepInventoryMakeNoSoul() {
        ServerPlayer player = game.join("Steve", null);
        // Damage of Float.MAX_VALUE kills outright, and the five kit stacks fall as item entities.
        player.hurt(new DamageSource(DamageTypes.GENERIC), Float.MAX_VALUE);
        assertEquals(5, TestGame.entities(game.overworld, ItemEntity.class).size());
        assertTrue(TestGame.souls(game.respawn(player)).isEmpty());

        // With keepInventory on, a void death makes no soul, and the shield is still in the
        // offhand after respawn.
        game.overworld.getGameRules().set(GameRules.RULE_KEEPINVENTORY, true);
        ServerPlayer keeper = game.join("Alex", null);
        TestGame.voidKill(keeper);
        ServerPlayer back = game.respawn(keeper);
        assertTrue(TestGame.souls(back).isEmpty());
        assertTrue(back.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD));
        // Still the five entities from the first death; the keepInventory death added none.
        assertEquals(5, TestGame.entities(game.overworld, ItemEntity.class).size());
    }

    @Test
    void heldSoulsNeverDropAndComeBackOncePerSoul() {
        ServerPlayer player = game.join("Alex", null);
        // A hand-made record with one emerald tribute, put in slot 9 as a soul item.
        SoulRecord pending = data.createSoul(player.getUUID(), "Alex", SkinProfile.from(player), List.of(),
                new EnumMap<>(EquipmentSlot.class), Map.of(), Map.of(), List.of(ResourceLocation.withDefaultNamespace("emerald")));
        player.getInventory().setItem(9, VoidDeathHandler.createSoulItem(pending));
        player.hurt(new DamageSource(DamageTypes.GENERIC), Float.MAX_VALUE);
        // A generic death must not drop the held soul.
        assertTrue(TestGame.entities(game.overworld, ItemEntity.class).stream().noneMatch(entity -> entity.getItem().is(ModItems.LOST_SOUL.get())));
        player = game.respawn(player);
        // It comes back on respawn exactly once.
        assertEquals(List.of(pending.soulId()), soulIds(player));

        // A later void death returns the old soul plus a new one.
        TestGame.voidKill(player);
        player = game.respawn(player);
        List<UUID> ids = soulIds(player);
        assertEquals(2, ids.size());
        assertTrue(ids.contains(pending.soulId()));
        // Picks whichever id is not the hand-made soul.
        SoulRecord newer = data.getSoul(ids.get(0).equals(pending.soulId()) ? ids.get(1) : ids.get(0));
        // The old soul is kept out of the new record's stored belongings.
        assertTrue(newer.items().stream().noneMatch(stored -> stored.stack().is(ModItems.LOST_SOUL.get())));
    }

    /**
     * Expands each soul stack into one id per item, so two copies of one soul in a stack show up
     * as a repeated id.
     */
    private static List<UUID> soulIds(ServerPlayer player) {
        return TestGame.souls(player).stream()
                .flatMap(stack -> Collections.nCopies(stack.getCount(), stack.get(ModDataComponents.LOST_SOUL.get()).soulId()).stream()).toList();
    }
}
