/*
 * Answers whether each optional integration is present by asking NeoForge's ModList about the mod
 * ids held here. It also builds the Modest Magic altar and pedestal block ids from that mod's
 * namespace. Nothing is cached, so each call queries ModList again.
 */
package dev.velretix.lostsoulritual.compat;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

/** Checks for optional mod integrations. */
public final class ModCompat {
    public static final String SABLE_RAGDOLLS = "sable_player_ragdoll";
    public static final String RAGDOLL_CORPSE = "ragdoll_corpse";
    public static final String MODEST_MAGIC = "modestmagic";
    /**
     * Both ids share the MODEST_MAGIC namespace, so changing that constant moves both block ids
     * with it.
     */
    public static final ResourceLocation MODEST_MAGIC_ALTAR = ResourceLocation.fromNamespaceAndPath(MODEST_MAGIC, "altar");
    public static final ResourceLocation MODEST_MAGIC_PEDESTAL = ResourceLocation.fromNamespaceAndPath(MODEST_MAGIC, "pedestal");

    private ModCompat() {
    }

    public static boolean sableRagdollsLoaded() {
        return ModList.get().isLoaded(SABLE_RAGDOLLS);
    }

    public static boolean ragdollCorpseLoaded() {
        return ModList.get().isLoaded(RAGDOLL_CORPSE);
    }

    /** True when both the ragdoll and the corpse mods are loaded. */
    public static boolean sableCorpses() {
        return sableRagdollsLoaded() && ragdollCorpseLoaded();
    }

    public static boolean modestMagic() {
        return ModList.get().isLoaded(MODEST_MAGIC);
    }
}
