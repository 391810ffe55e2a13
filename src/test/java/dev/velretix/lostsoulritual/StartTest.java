/*
 * Starts the mod three times: as a client with Ponder, as a client without it, and as a dedicated
 * server. The test checks the startup log lines, the registry entries, the echo's base attributes,
 * the client renderer registration and the Ponder plugin. The server start also confirms the
 * game-bus handlers work, since a void death must yield exactly one soul.
 */
package dev.velretix.lostsoulritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velretix.lostsoulritual.client.ponder.LostSoulRitualPonderPlugin;
import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.soul.LostSoulItem;

import java.util.List;
import java.util.stream.Stream;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class StartTest {
    private TestGame game;

    @Test
    void theModStartsOnAClientAndOnADedicatedServer() {
        // The log is what the mod wrote to standard error while the game was starting.
        String log = TestGame.log(() -> game = TestGame.start(null, Dist.CLIENT, "ponder"));
        assertTrue(log.contains("Void recovery uses the Modest Magic altar and pedestals."), log);
        assertTrue(log.contains("Sable Ragdolls not present: void echoes will drop stored items instead."), log);
        assertTrue(log.contains("Registered Ponder scenes for void recovery."), log);
        assertTrue(BuiltInRegistries.ITEM.get(LostSoulRitual.asResource("lost_soul")) instanceof LostSoulItem);
        assertSame(ModDataComponents.LOST_SOUL.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(LostSoulRitual.asResource("lost_soul")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(LostSoulRitual.asResource("main")));
        EntityType<?> echoType = BuiltInRegistries.ENTITY_TYPE.get(LostSoulRitual.asResource("void_echo"));
        VoidEchoEntity echo = (VoidEchoEntity) echoType.create(game.overworld);
        // The attributes are read in a fixed order: max health 40, movement speed 0.28, attack
        // damage 3, follow range 32 and armor 2.
        assertEquals(List.of(40.0, 0.28, 3.0, 32.0, 2.0), Stream.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED,
                Attributes.ATTACK_DAMAGE, Attributes.FOLLOW_RANGE, Attributes.ARMOR).map(attribute -> echo.getAttribute(attribute).getValue()).toList());
        // The client start registers a renderer provider for the echo type, while the server start
        // below leaves the renderer map empty.
        assertNotNull(game.host.renderers.get(echoType));
        assertTrue(PonderIndex.PLUGINS.get(0) instanceof LostSoulRitualPonderPlugin);

        // A second client start without the ponder mod must log that the scenes are skipped.
        assertTrue(TestGame.log(() -> TestGame.start(null, Dist.CLIENT)).contains("Ponder not present; skipping void recovery scenes."));

        log = TestGame.log(() -> game = TestGame.start(null, Dist.DEDICATED_SERVER));
        assertTrue(game.host.renderers.isEmpty());
        assertFalse(log.contains("Ponder"), log);
        // Still exactly one plugin: the one from the first start remains, and neither later start
        // adds another.
        assertEquals(1, PonderIndex.PLUGINS.size());
        // The game-bus handlers are attached: a void death gives a soul.
        ServerPlayer player = game.join("Steve", null);
        TestGame.voidKill(player);
        assertEquals(1, TestGame.souls(game.respawn(player)).size());
    }
}
