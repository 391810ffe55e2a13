/*
 * Item for a lost soul that is always drawn with the enchantment glint. Its name and tooltip come
 * from the LOST_SOUL data component when the stack carries one. With an owner name, the name uses
 * the description key plus ".named", with that name as the argument. The tooltip either marks the
 * soul as unbound, or lists each demanded tribute by display name between a header line and a hint
 * line.
 */
package dev.velretix.lostsoulritual.soul;

import dev.velretix.lostsoulritual.registry.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class LostSoulItem extends Item {
    public LostSoulItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public Component getName(ItemStack stack) {
        LostSoulData data = stack.get(ModDataComponents.LOST_SOUL.get());
        // A blank owner name falls back to the plain item name rather than filling the named key
        // with empty text.
        if (data != null && !data.ownerName().isBlank()) {
            return Component.translatable(getDescriptionId() + ".named", data.ownerName());
        }
        return super.getName(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        LostSoulData data = stack.get(ModDataComponents.LOST_SOUL.get());
        if (data == null) {
            tooltip.add(Component.translatable("item.lost_soul_ritual.lost_soul.unbound").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        tooltip.add(Component.translatable("item.lost_soul_ritual.lost_soul.demands").withStyle(ChatFormatting.GRAY));
        for (ResourceLocation tribute : data.tributes()) {
            // Two leading spaces indent each tribute under the header. Ids missing from the item
            // registry show as their raw id text, through TributeItems.displayName.
            tooltip.add(Component.literal("  ").append(TributeItems.displayName(tribute)).withStyle(ChatFormatting.GOLD));
        }
        tooltip.add(Component.translatable("item.lost_soul_ritual.lost_soul.hint").withStyle(ChatFormatting.DARK_PURPLE));
    }
}
