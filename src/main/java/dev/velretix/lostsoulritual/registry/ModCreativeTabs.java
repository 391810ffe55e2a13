/*
 * Declares the mod's creative tab register with one tab, main, whose icon and only entry is the
 * lost soul item. The item is fetched through ModItems inside suppliers, so get() runs only when
 * the tab is built, not when this class loads.
 */
package dev.velretix.lostsoulritual.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
	public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lost_soul_ritual");
	
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.lost_soul_ritual"))
			.icon(() -> new ItemStack(ModItems.LOST_SOUL.get()))
			.displayItems((parameters, output) -> output.accept(ModItems.LOST_SOUL.get()))
			.build());
	
	private ModCreativeTabs() {
	}
}
