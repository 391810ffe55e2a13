/*
 * Resolves tribute ids against the built-in item registry. It looks items up, matches an offered
 * stack by its registry key, and builds a display name that falls back to the raw id text.
 */
package dev.velretix.lostsoulritual.soul;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class TributeItems {
    private TributeItems() {
    }

    public static Optional<Item> item(ResourceLocation id) {
        return BuiltInRegistries.ITEM.getOptional(id);
    }

    public static boolean matches(ItemStack offering, ResourceLocation tributeId) {
        // Without this guard, an empty stack would report the air item's key and could match an
        // air tribute id.
        if (offering.isEmpty()) {
            return false;
        }
        ResourceLocation offeringId = BuiltInRegistries.ITEM.getKey(offering.getItem());
        // Only the item id is compared, so count and components on the offered stack do not affect
        // a match.
        return tributeId.equals(offeringId);
    }

    public static Component displayName(ResourceLocation id) {
        // Registered items use the hover name of a fresh single stack. Unknown ids render as their
        // literal id text instead of failing.
        return item(id)
                .map(item -> new ItemStack(item).getHoverName())
                .orElseGet(() -> Component.literal(id.toString()));
    }
}
