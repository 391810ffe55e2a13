/*
 * Checks the Lost Soul item as a player sees it: its name, its tooltip from appendHoverText, its
 * enchantment glint and the mod's creative tab. It also checks that its LostSoulData component
 * survives saving the stack and parsing it back. The registries come from a started test game
 * because save and parse need them.
 */
package dev.velretix.lostsoulritual.soul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velretix.lostsoulritual.LostSoulRitual;
import dev.velretix.lostsoulritual.TestGame;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class LostSoulItemTest {
    private final HolderLookup.Provider registries = TestGame.start(null, Dist.DEDICATED_SERVER).overworld.registryAccess();

    @Test
    void lostSoulShowsOwnerTributesAndKeepsItsData() {
        LostSoulData data = new LostSoulData(UUID.randomUUID(), UUID.randomUUID(), "Steve", List.of(
                ResourceLocation.withDefaultNamespace("gold_block"), ResourceLocation.withDefaultNamespace("emerald"),
                ResourceLocation.withDefaultNamespace("spyglass"), ResourceLocation.withDefaultNamespace("no_such_item")));
        ItemStack soul = soul(data);
        assertEquals("Lost Soul of Steve", soul.getHoverName().getString());
        // Tribute names are indented two spaces in list order; an id with no item behind it,
        // no_such_item, is shown as its full id.
        assertEquals(List.of("The soul demands:", "  Block of Gold", "  Emerald", "  Spyglass", "  minecraft:no_such_item",
                "Place it on an altar with each tribute on a nearby pedestal."), tooltip(soul));
        // Saves the stack with the registries, parses it back and compares the component by record
        // equality.
        assertEquals(data, ItemStack.parse(registries, soul.save(registries)).orElseThrow().get(ModDataComponents.LOST_SOUL.get()));

        // A stack without the component is unbound: plain name and a one-line tooltip.
        ItemStack unbound = new ItemStack(ModItems.LOST_SOUL.get());
        assertEquals("Lost Soul", unbound.getHoverName().getString());
        assertEquals(List.of("An unbound soul; it holds nothing."), tooltip(unbound));
        // Bound and unbound souls both glint.
        assertTrue(soul.getItem().isFoil(soul) && unbound.getItem().isFoil(unbound));
        // A blank owner name never reaches the ".named" text.
        assertEquals("Lost Soul", soul(new LostSoulData(data.soulId(), data.ownerId(), " ", List.of())).getHoverName().getString());

        // The tab is looked up under LostSoulRitual.asResource("main") and must use the soul as
        // its icon and list exactly that one item.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(LostSoulRitual.asResource("main"));
        assertEquals("Lost Soul Ritual", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.LOST_SOUL.get()));
        assertEquals(List.of(ModItems.LOST_SOUL.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    private static ItemStack soul(LostSoulData data) {
        ItemStack soul = new ItemStack(ModItems.LOST_SOUL.get());
        soul.set(ModDataComponents.LOST_SOUL.get(), data);
        return soul;
    }

    /**
     * Collects the tooltip as plain strings, using the empty tooltip context and the normal, not
     * advanced, flag.
     */
    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
}
