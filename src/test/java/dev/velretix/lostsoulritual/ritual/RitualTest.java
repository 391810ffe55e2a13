/*
 * Runs the Lost Soul ritual on whole server ticks and checks what each tick leaves behind. Each
 * test puts a soul from a real void death on an altar with TestGame.altar. It then advances the
 * server with ticks and checks sounds, particles, altar and pedestal contents, and spawned
 * VoidEchoEntity instances. One test instead calls ModestMagicRitual.findMatchingPedestals
 * directly to check how pedestals are matched to tributes.
 */
package dev.velretix.lostsoulritual.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baisylia.modestmagic.block.entity.custom.AltarBlockEntity;
import com.baisylia.modestmagic.block.entity.custom.PedestalBlockEntity;
import com.mojang.authlib.GameProfile;

import dev.velretix.lostsoulritual.TestGame;
import dev.velretix.lostsoulritual.compat.ModestMagicRitual;
import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class RitualTest {
    /**
     * JUnit builds a new instance for each test method by default, so TestGame.start runs again
     * before every test.
     */
    private final TestGame game = TestGame.start(null, Dist.DEDICATED_SERVER);
    private final ServerLevel level = game.overworld;

    @Test
    void theRitualConsumesTheOfferingsAndSummonsTheEcho() {
        ItemStack soul = voidSoul();
        BlockPos pos = new BlockPos(8, 64, 12);
        AltarBlockEntity altar = TestGame.altar(level, pos, soul);
        // An extra pedestal off the tribute row, holding an apple that the ritual must leave in
        // place.
        PedestalBlockEntity spare = TestGame.place(level, new PedestalBlockEntity(pos.offset(0, 0, -2)), new ItemStack(Items.APPLE));
        // Thirty-nine ticks stop one short of completion, so no echo exists yet.
        ticks(39);
        assertTrue(TestGame.entities(level, VoidEchoEntity.class).isEmpty());
        // Pitches are rounded to two decimals before comparing, so a float such as 0.90000004
        // still matches 0.9F; the three sounds must rise 0.8, 0.9, 1.0.
        assertEquals(List.of(0.8F, 0.9F, 1.0F), level.playedSounds.stream().map(sound -> Math.round(sound.pitch() * 100) / 100F).toList());
        assertEquals(3, level.sentParticles.stream().filter(sent -> sent.type() == ParticleTypes.SOUL).count());

        // The fortieth tick completes the ritual.
        ticks(1);
        assertTrue(altar.getItem().isEmpty());
        // Tribute pedestals are expected in tribute order at x - 1, x and x + 1 on the row two
        // blocks south of the altar (z + 2), and each must be emptied.
        for (int i = 0; i < soul.get(ModDataComponents.LOST_SOUL.get()).tributes().size(); i++) {
            assertTrue(((PedestalBlockEntity) level.getBlockEntity(pos.offset(i - 1, 0, 2))).getItem().isEmpty());
        }
        assertTrue(spare.getItem().is(Items.APPLE));
        VoidEchoEntity echo = TestGame.entities(level, VoidEchoEntity.class).get(0);
        // The echo stands centred on the altar block and just above it: 8 + 0.5, 64 + 1.05, 12 +
        // 0.5.
        assertEquals(List.of(8.5, 65.05, 12.5), List.of(echo.getX(), echo.getY(), echo.getZ()));
        assertTrue(level.sentParticles.stream().anyMatch(sent -> sent.type() == ParticleTypes.SOUL_FIRE_FLAME));
        // The wither spawn sound must be the last sound played.
        assertEquals(SoundEvents.WITHER_SPAWN, level.playedSounds.get(level.playedSounds.size() - 1).sound());
    }

    @Test
    void aMissingTributeResetsAndAGoneRecordLeavesEverything() {
        ItemStack soul = voidSoul();
        BlockPos pos = new BlockPos(20, 64, 12);
        TestGame.altar(level, pos, soul);
        PedestalBlockEntity first = (PedestalBlockEntity) level.getBlockEntity(pos.offset(-1, 0, 2));
        // Twenty ticks in, one tribute is lifted off for a single tick and then put back.
        ticks(20);
        ItemStack taken = first.getItem();
        first.clear();
        ticks(1);
        first.setItem(taken);
        // Losing the tribute restarted the count, so 39 ticks after its return there is still no
        // echo and the 40th summons it; keeping the first 20 ticks of progress would have finished
        // sooner.
        ticks(39);
        assertTrue(TestGame.entities(level, VoidEchoEntity.class).isEmpty());
        ticks(1);
        assertEquals(1, TestGame.entities(level, VoidEchoEntity.class).size());

        ItemStack orphan = voidSoul();
        // The soul's saved record is removed before its altar is built, so this ritual must not
        // run at all.
        SoulLootSavedData.getOverworld(level).removeSoul(orphan.get(ModDataComponents.LOST_SOUL.get()).soulId());
        AltarBlockEntity altar = TestGame.altar(level, pos.offset(0, 0, -8), orphan);
        ticks(50);
        assertTrue(altar.getItem().is(orphan.getItem()));
        // This altar is at z - 8, so its tribute row is at z - 6, and each pedestal must still
        // hold its single tribute after 50 ticks, more than the 40 a ritual needs.
        for (int i = 0; i < orphan.get(ModDataComponents.LOST_SOUL.get()).tributes().size(); i++) {
            assertEquals(1, ((PedestalBlockEntity) level.getBlockEntity(pos.offset(i - 1, 0, -6))).getItem().getCount());
        }
        // Still only the echo from the first ritual.
        assertEquals(1, TestGame.entities(level, VoidEchoEntity.class).size());
    }

    @Test
    void eachTributeNeedsItsOwnPedestalInRangeAndAltarsNeverCount() {
        // Two emeralds are asked for, with emeralds placed on an altar one block east, a pedestal
        // one block west and a pedestal four blocks east.
        BlockPos pos = new BlockPos(100, 64, 100);
        List<ResourceLocation> twoEmeralds = List.of(ResourceLocation.withDefaultNamespace("emerald"), ResourceLocation.withDefaultNamespace("emerald"));
        TestGame.place(level, new AltarBlockEntity(pos), voidSoul());
        TestGame.place(level, new AltarBlockEntity(pos.offset(1, 0, 0)), new ItemStack(Items.EMERALD));
        TestGame.place(level, new PedestalBlockEntity(pos.offset(-1, 0, 0)), new ItemStack(Items.EMERALD));
        TestGame.place(level, new PedestalBlockEntity(pos.offset(4, 0, 0)), new ItemStack(Items.EMERALD));
        // A one-emerald request matches one pedestal. Asking for two then gives an empty list
        // rather than one match, so a result comes only when every tribute has its own pedestal.
        // The east altar never counts, and the pedestal four blocks east must lie outside the
        // search range.
        assertEquals(1, ModestMagicRitual.findMatchingPedestals(level, pos, twoEmeralds.subList(0, 1)).size());
        assertTrue(ModestMagicRitual.findMatchingPedestals(level, pos, twoEmeralds).isEmpty());
        TestGame.place(level, new PedestalBlockEntity(pos.offset(0, 3, -3)), new ItemStack(Items.EMERALD));
        // A pedestal three up and three north falls inside the range and supplies the second
        // emerald.
        assertEquals(2, ModestMagicRitual.findMatchingPedestals(level, pos, twoEmeralds).size());
    }

    @Test
    void aRitualInTheNetherIsTickedByTheNetherAlone() {
        ServerLevel nether = game.host.server.getLevel(Level.NETHER);
        ServerPlayer visitor = new ServerPlayer(game.host.server, nether, new GameProfile(UUID.randomUUID(), "Alex"));
        game.host.server.getPlayerList().placeNewPlayer(visitor);
        // The altar and its pedestals are built in the Nether, with a player already placed there.
        TestGame.altar(nether, new BlockPos(8, 64, 12), voidSoul());
        ticks(40);
        // Forty whole server ticks must complete this ritual exactly once in the Nether.
        assertEquals(1, TestGame.entities(nether, VoidEchoEntity.class).size());
    }

    /**
     * Makes a real soul item: a fresh player dies in the void, and the first soul on the respawned
     * player is returned, so its record exists in the overworld's saved data.
     */
    private ItemStack voidSoul() {
        ServerPlayer player = game.join("Steve", null);
        TestGame.voidKill(player);
        return TestGame.souls(game.respawn(player)).get(0);
    }

    /**
     * Each call to server.tick is one full server tick; a count of 0 does nothing.
     */
    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            game.host.server.tick();
        }
    }
}
