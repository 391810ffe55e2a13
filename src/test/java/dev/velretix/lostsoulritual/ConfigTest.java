/*
 * Checks that the common config file read at startup drives four things: the tribute pool, the
 * tribute count range, the ritual's channel length and the echo's health. It also checks that
 * rejected values keep their defaults. Each case starts a fresh game from written config text,
 * void-kills a joined player and reads the tributes off the respawned player's Lost Soul.
 */
package dev.velretix.lostsoulritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModDataComponents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void theConfigFileSetsPoolCountsChannelAndHealth() {
        // With tributeMin and tributeMax both 1, exactly one tribute is demanded, drawn from the
        // two pool entries.
        TestGame game = TestGame.start("tributePool = [\"minecraft:diamond\", \"minecraft:clock\"]\ntributeMin = 1\ntributeMax = 1\n"
                + "channelTicks = 5\nechoHealth = 12.5\n", Dist.DEDICATED_SERVER);
        List<ResourceLocation> tributes = voidDeathTributes(game);
        assertEquals(1, tributes.size());
        assertTrue(List.of("minecraft:diamond", "minecraft:clock").contains(tributes.get(0).toString()));

        // The player who joined inside voidDeathTributes is the only one in the list.
        ServerPlayer player = game.host.server.getPlayerList().getPlayers().get(0);
        TestGame.altar(game.overworld, new BlockPos(8, 64, 12), TestGame.souls(player).get(0));
        // With channelTicks = 5, four ticks leave no echo, and the fifth tick below summons it.
        for (int tick = 0; tick < 4; tick++) {
            game.host.server.tick();
        }
        assertTrue(TestGame.entities(game.overworld, VoidEchoEntity.class).isEmpty());
        game.host.server.tick();
        VoidEchoEntity echo = TestGame.entities(game.overworld, VoidEchoEntity.class).get(0);
        // Both maximum and current health take the configured 12.5 instead of the default 40.
        assertEquals(12.5F, echo.getMaxHealth());
        assertEquals(12.5F, echo.getHealth());
    }

    @Test
    void invalidEntriesKeepDefaultsAndUnusableIdsAreSkipped() {
        // A tributeMax of 9 is rejected and the default of 3 stays. A pool containing "Not An Id"
        // is rejected as a whole, so the nine-entry default pool stays.
        TestGame.start("tributeMax = 9\ntributePool = [\"minecraft:clock\", \"Not An Id\"]\n", Dist.DEDICATED_SERVER);
        assertEquals(3, LostSoulRitualConfig.TRIBUTE_MAX.get());
        assertEquals(9, LostSoulRitualConfig.TRIBUTE_POOL.get().size());

        // Two of two demanded, but only one usable id: the count is clamped to the pool.
        TestGame game = TestGame.start("tributePool = [\"minecraft:no_such_item\", \"minecraft:clock\"]\n", Dist.DEDICATED_SERVER);
        assertEquals(List.of(ResourceLocation.withDefaultNamespace("clock")), voidDeathTributes(game));
        game = TestGame.start("tributePool = [\"minecraft:no_such_item\"]\n", Dist.DEDICATED_SERVER);
        // When the pool has no usable id at all, the single demanded tribute falls back to
        // emerald.
        assertEquals(List.of(ResourceLocation.withDefaultNamespace("emerald")), voidDeathTributes(game));
    }

    /**
     * Joins, void-kills and respawns a player, then returns the tribute ids on the first Lost Soul
     * found.
     */
    private static List<ResourceLocation> voidDeathTributes(TestGame game) {
        ServerPlayer player = game.join("Steve", null);
        TestGame.voidKill(player);
        return TestGame.souls(game.respawn(player)).get(0).get(ModDataComponents.LOST_SOUL.get()).tributes();
    }
}
