/*
 * Builds a soul record directly in saved data and summons its echo. The test checks the echo's
 * name, worn gear, health and skin property, and that its soul id and owner survive a save and
 * load. It checks that the echo's death drops the stored stacks, curios and accessories at its
 * position and deletes the record. A copy loaded from the save then dies too and adds no drops, so
 * the items come back only once.
 */
package dev.velretix.lostsoulritual.echo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velretix.lostsoulritual.TestGame;
import dev.velretix.lostsoulritual.registry.ModEntities;
import dev.velretix.lostsoulritual.soul.SkinProfile;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.SoulRecord;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.StoredStack;
import dev.velretix.lostsoulritual.soul.VoidDeathHandler;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class VoidEchoTest {
    @Test
    void theEchoWearsTheOwnersGearAndGivesTheItemsBackOnce() {
        TestGame game = TestGame.start(null, Dist.DEDICATED_SERVER);
        ServerPlayer owner = game.join("Steve", "bGl2ZSBza2lu");
        SoulLootSavedData data = SoulLootSavedData.getOverworld(game.overworld);
        // The arguments are the owner, the owner's name, a skin profile with empty strings, the
        // stored stacks with their slots, the equipment map the echo wears, curios, accessories
        // and the tribute ids, here apple alone.
        SoulRecord record = data.createSoul(owner.getUUID(), "Steve", new SkinProfile(owner.getUUID(), "Steve", "", "", false),
                List.of(new StoredStack(3, new ItemStack(Items.BREAD, 16)), new StoredStack(39, new ItemStack(Items.IRON_HELMET))),
                new EnumMap<>(Map.of(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET), EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD))),
                Map.of("ring", List.of(ItemStack.EMPTY, new ItemStack(Items.EMERALD))), Map.of("belt", List.of(new ItemStack(Items.CLOCK))),
                List.of(ResourceLocation.withDefaultNamespace("apple")));
        // createSoulItem turns the record into a Lost Soul stack, and summonEcho puts the apple on
        // a pedestal for it.
        VoidEchoEntity echo = game.summonEcho(VoidDeathHandler.createSoulItem(record));

        assertEquals("Echo of Steve", echo.getCustomName().getString());
        // The echo wears the equipment map, so it holds the sword even though no stored stack is a
        // sword.
        assertTrue(echo.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET) && echo.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.IRON_SWORD));
        assertEquals(40.0F, echo.getMaxHealth());
        assertEquals(40.0F, echo.getHealth());
        // The textures value equals the string the player joined with, although the SkinProfile
        // passed to createSoul holds empty strings.
        assertEquals("bGl2ZSBza2lu", echo.getGameProfile().getProperties().get("textures").iterator().next().value());

        VoidEchoEntity loaded = (VoidEchoEntity) ModEntities.VOID_ECHO.get().create(game.overworld);
        // Round-trips the echo through its saved NBT, and the loaded copy keeps the same soul id.
        loaded.load(echo.saveWithoutId(new CompoundTag()));
        assertEquals(echo.getSoulId(), loaded.getSoulId());
        assertEquals(List.of(owner.getUUID(), "Steve", "bGl2ZSBza2lu"), List.of(loaded.getOwnerId().get(), loaded.getOwnerName(),
                loaded.getGameProfile().getProperties().get("textures").iterator().next().value()));

        echo.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK), 1000.0F);
        List<ItemEntity> drops = TestGame.entities(game.overworld, ItemEntity.class);
        // Drops are the two stored stacks, then the emerald from curios, then the clock from
        // accessories. The sword from the equipment map is not among them.
        assertEquals(List.of("16 minecraft:bread", "1 minecraft:iron_helmet", "1 minecraft:emerald", "1 minecraft:clock"),
                drops.stream().map(drop -> drop.getItem().toString()).toList());
        assertTrue(drops.stream().allMatch(drop -> drop.position().equals(echo.position())));
        // The echo's death removes its soul record from saved data.
        assertNull(data.getSoul(record.soulId()));

        game.overworld.addFreshEntity(loaded);
        loaded.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK), 1000.0F);
        // With the record already gone, the loaded copy's death adds nothing, so the four earlier
        // drops are all that exist.
        assertEquals(4, TestGame.entities(game.overworld, ItemEntity.class).size());
    }
}
