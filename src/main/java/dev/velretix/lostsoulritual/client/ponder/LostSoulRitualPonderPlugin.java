/*
 * Provides the Ponder plugin for void recovery. It links one storyboard to the lost soul item, the
 * altar and the pedestal, and builds an index tag that groups those same three.
 */
package dev.velretix.lostsoulritual.client.ponder;

import dev.velretix.lostsoulritual.LostSoulRitual;
import dev.velretix.lostsoulritual.compat.ModCompat;
import dev.velretix.lostsoulritual.compat.ModestMagicPonderScenes;
import dev.velretix.lostsoulritual.registry.ModItems;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class LostSoulRitualPonderPlugin implements PonderPlugin {

    /**
     * One id, lost_soul_ritual:void_recovery, serves as both the storyboard's tag and the tag
     * registered below.
     */
    public static final ResourceLocation VOID_RECOVERY = LostSoulRitual.asResource("void_recovery");

    @Override
    public String getModId() {
        return LostSoulRitual.MOD_ID;
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // Attaching the scene to all three ids lets a player ponder the item, the altar or the
        // pedestal and reach the same ritual scene.
        helper.forComponents(ModItems.LOST_SOUL.getId(), ModCompat.MODEST_MAGIC_ALTAR, ModCompat.MODEST_MAGIC_PEDESTAL)
                .addStoryBoard("void_recovery", ModestMagicPonderScenes::voidRecovery, VOID_RECOVERY);
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // addToIndex lists the tag in the Ponder index, using the lost soul item as its icon.
        helper.registerTag(VOID_RECOVERY)
                .addToIndex()
                .item(ModItems.LOST_SOUL.get(), true, false)
                .title("Void Recovery")
                .description("How to get your stuff back after a void death.")
                .register();

        // These ids match those in registerScenes, so the tag groups exactly the components that
        // show the scene.
        helper.addToTag(VOID_RECOVERY)
                .add(ModItems.LOST_SOUL.getId())
                .add(ModCompat.MODEST_MAGIC_ALTAR)
                .add(ModCompat.MODEST_MAGIC_PEDESTAL);
    }
}
