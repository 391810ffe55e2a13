/*
 * Serves as the client-only entry point for the same mod id, loaded only on the physical client.
 * It registers the echo renderer and, during client setup, registers Ponder scenes only when the
 * Ponder mod is loaded.
 */
package dev.velretix.lostsoulritual.client;

import dev.velretix.lostsoulritual.LostSoulRitual;
import dev.velretix.lostsoulritual.client.ponder.LostSoulRitualPonderClient;
import dev.velretix.lostsoulritual.registry.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@Mod(value = LostSoulRitual.MOD_ID, dist = Dist.CLIENT)
public class LostSoulRitualClient {

    public LostSoulRitualClient(IEventBus modEventBus) {
        modEventBus.addListener(LostSoulRitualClient::registerRenderers);
        modEventBus.addListener(LostSoulRitualClient::onClientSetup);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread after the parallel setup stage.
        event.enqueueWork(LostSoulRitualClient::registerPonderIfPresent);
    }

    private static void registerPonderIfPresent() {
        // The isLoaded check runs before any reference to the Ponder classes is reached, so they
        // stay unused when Ponder is absent.
        if (!ModList.get().isLoaded("ponder")) {
            LostSoulRitual.LOGGER.info("Ponder not present; skipping void recovery scenes.");
            return;
        }
        registerPonderScenes();
    }

    /**
     * The Ponder class is referenced only in this method, which is reached only after the check
     * above passes.
     */
    private static void registerPonderScenes() {
        LostSoulRitualPonderClient.register();
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.VOID_ECHO.get(), VoidEchoRenderer::new);
    }
}
