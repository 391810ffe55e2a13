/*
 * Registers the mod's items in a deferred item register under the lost_soul_ritual namespace. The
 * Lost Soul item is created by its supplier with default item properties when the register
 * resolves it.
 */
package dev.velretix.lostsoulritual.registry;

import dev.velretix.lostsoulritual.soul.LostSoulItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "lost_soul_ritual");
	
	/**
	 * The stored items stay in SoulLootSavedData; the stack only carries the LostSoulData component.
	 */
	public static final DeferredHolder<Item, LostSoulItem> LOST_SOUL = ITEMS.register("lost_soul", () -> new LostSoulItem(new Item.Properties()));
	
	private ModItems() {
	}
}
