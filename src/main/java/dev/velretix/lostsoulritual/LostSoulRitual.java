/*
 * Serves as the common mod entry point, which NeoForge builds with the mod event bus. It registers
 * the common config, then attaches the deferred registers for items, entities, data components and
 * creative tabs to that bus. It also adds a listener that gives the void echo entity its
 * attributes. Game-time handlers go on the global NeoForge bus instead. It logs which echo outcome
 * applies, based on the corpse check in ModCompat.
 */
package dev.velretix.lostsoulritual;

import dev.velretix.lostsoulritual.compat.ModCompat;
import dev.velretix.lostsoulritual.compat.ModestMagicRitual;
import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModCreativeTabs;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.registry.ModEntities;
import dev.velretix.lostsoulritual.registry.ModItems;
import dev.velretix.lostsoulritual.soul.VoidDeathHandler;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Void-death recovery mod for NeoForge.
 *
 * <p>Recovery runs as a ritual on the Modest Magic altar and pedestals, which summons a void echo.
 */
@Mod(LostSoulRitual.MOD_ID)
public class LostSoulRitual {

    public static final String MOD_ID = "lost_soul_ritual";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public LostSoulRitual(IEventBus modEventBus, ModContainer container) {
        // COMMON config is loaded on both client and server, so the ritual and echo settings are
        // read the same way on each side.
        container.registerConfig(ModConfig.Type.COMMON, LostSoulRitualConfig.SPEC);

        // Deferred registers must be attached while the constructor runs, before the registry
        // events fire.
        ModItems.ITEMS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModDataComponents.COMPONENTS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);

        // A living entity type needs its attributes supplied through this mod-bus event, or it has
        // none when spawned.
        modEventBus.addListener(this::onEntityAttributes);

        // Death and ritual handling listen to game events, which fire on NeoForge.EVENT_BUS rather
        // than the mod bus.
        VoidDeathHandler.register(NeoForge.EVENT_BUS);
        ModestMagicRitual.register(NeoForge.EVENT_BUS);
        LOGGER.info("Void recovery uses the Modest Magic altar and pedestals.");
        if (ModCompat.sableCorpses()) {
            LOGGER.info("Sable Ragdolls detected: void echoes will leave ragdoll corpses.");
        } else {
            LOGGER.info("Sable Ragdolls not present: void echoes will drop stored items instead.");
        }
    }

    /**
     * asResource("void_recovery") gives lost_soul_ritual:void_recovery.
     */
    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    private void onEntityAttributes(EntityAttributeCreationEvent event) {
        // VOID_ECHO.get() is safe here because attribute creation fires after the entity types are
        // registered.
        event.put(ModEntities.VOID_ECHO.get(), VoidEchoEntity.createAttributes().build());
    }
}
