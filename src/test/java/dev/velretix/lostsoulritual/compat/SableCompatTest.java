/*
 * Checks what the echo's death leaves when the ragdoll mods are loaded. With both ragdoll mods,
 * the killed echo drops no item entities and leaves one corpse ragdoll. That corpse never
 * despawns, cannot be grabbed and shows the head gear, and its saved record holds every stored
 * item with its original slot. With only the player ragdoll mod, the echo drops its items instead,
 * curios and accessories included. Both tests get their soul from the void death of a player
 * wearing a ring and a belt.
 */
package dev.velretix.lostsoulritual.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.leo.ragdollcorpse.corpse.CorpseSavedData;
import dev.leo.ragdollcorpse.corpse.CorpseSavedData.RestoreTarget;
import dev.leo.sableplayerragdoll.api.PlayerlessDespawnRule;
import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.velretix.lostsoulritual.TestGame;
import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.SoulRecord;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.Test;

class SableCompatTest {
    private TestGame game;

    @Test
    void withRagdollCorpsesTheKilledEchoLeavesACorpseHoldingTheItems() {
        assertTrue(TestGame.log(() -> game = TestGame.start(null, Dist.DEDICATED_SERVER, "sable_player_ragdoll", "ragdoll_corpse"))
                .contains("Sable Ragdolls detected: void echoes will leave ragdoll corpses."));
        // Another mod's drop with no inventory slot of its own.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, (LivingDropsEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer) {
                event.getDrops().add(new ItemEntity(game.overworld, 0, 0, 0, new ItemStack(Items.APPLE)));
            }
        });
        ItemStack soul = voidDeathWearingCurios();
        // The void death itself must not leave a ragdoll, since only the echo's death makes one.
        assertTrue(ragdolls().isEmpty());
        SoulRecord record = SoulLootSavedData.getOverworld(game.overworld).getSoul(soul.get(ModDataComponents.LOST_SOUL.get()).soulId());

        VoidEchoEntity echo = game.summonEcho(soul);
        // 1000 damage is far above the echo's default 40 health, so one strike kills it.
        echo.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK), 1000.0F);
        assertTrue(TestGame.entities(game.overworld, ItemEntity.class).isEmpty());
        RagdollAPI.Ragdoll corpse = ragdolls().get(0);
        assertEquals(PlayerlessDespawnRule.never(), corpse.rule());
        assertTrue(corpse.state().corpse && corpse.state().grabDisabled);
        assertTrue(corpse.state().equipment.vanillaItems().get(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
        CorpseSavedData.Corpse stored = CorpseSavedData.get(game.overworld).corpses().get(corpse.headId());
        // Stored items pair by index with the targets below: sword 0, bread 5, chestplate 38,
        // helmet 39, shield 40 and the slotless apple -1.
        assertEquals("[1 minecraft:iron_sword, 16 minecraft:bread, 1 minecraft:iron_chestplate, 1 minecraft:iron_helmet, "
                + "1 minecraft:shield, 1 minecraft:apple]", stored.items().toString());
        assertEquals(List.of(0, 5, 38, 39, 40, -1), stored.targets().stream().map(RestoreTarget::slot).toList());
        assertEquals(RestoreTarget.none(), stored.targets().get(5));
        // The corpse takes the owner's name, the owner id from the soul record and the echo's
        // block position.
        assertEquals(List.of("Steve", record.ownerId(), echo.blockPosition()), List.of(stored.ownerName(), stored.ownerId(), stored.pos()));
    }

    @Test
    void withSableRagdollsAloneTheEchoDropsItsCuriosAndAccessories() {
        game = TestGame.start(null, Dist.DEDICATED_SERVER, "sable_player_ragdoll");
        VoidEchoEntity echo = game.summonEcho(voidDeathWearingCurios());
        echo.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK), 1000.0F);
        List<String> drops = TestGame.entities(game.overworld, ItemEntity.class).stream().map(drop -> drop.getItem().toString()).toList();
        // Seven drops in all, the worn emerald and clock among them.
        assertEquals(7, drops.size());
        assertTrue(drops.containsAll(List.of("1 minecraft:emerald", "1 minecraft:clock")));
        assertTrue(ragdolls().isEmpty());
    }

    private ItemStack voidDeathWearingCurios() {
        ServerPlayer player = game.join("Steve", null);
        // Fills the ragdoll API's curio and accessory maps, keyed by the player's UUID, before the
        // death so the void death handler records them.
        RagdollAPI.CURIOS.put(player.getUUID(), Map.of("ring", List.of(ItemStack.EMPTY, new ItemStack(Items.EMERALD))));
        RagdollAPI.ACCESSORIES.put(player.getUUID(), Map.of("belt", List.of(new ItemStack(Items.CLOCK))));
        TestGame.voidKill(player);
        ItemStack soul = TestGame.souls(game.respawn(player)).get(0);
        SoulRecord record = SoulLootSavedData.getOverworld(game.overworld).getSoul(soul.get(ModDataComponents.LOST_SOUL.get()).soulId());
        // The empty first ring slot is stored as air, which keeps each curio at its slot index.
        assertEquals("{ring=[0 minecraft:air, 1 minecraft:emerald]}", record.curios().toString());
        assertEquals("{belt=[1 minecraft:clock]}", record.accessories().toString());
        return soul;
    }

    private List<RagdollAPI.Ragdoll> ragdolls() {
        // The ragdoll map is shared across games, so only ragdolls in this game's overworld are
        // counted.
        return RagdollAPI.RAGDOLLS.values().stream().filter(ragdoll -> ragdoll.level() == game.overworld).toList();
    }
}
