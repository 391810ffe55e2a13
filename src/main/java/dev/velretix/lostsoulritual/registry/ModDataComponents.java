/*
 * Registers the lost_soul data component type for LostSoulData values. Marking it persistent with
 * LostSoulData.CODEC makes the value save and load with any item stack carrying it.
 */
package dev.velretix.lostsoulritual.registry;

import dev.velretix.lostsoulritual.soul.LostSoulData;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
	public static final DeferredRegister.DataComponents COMPONENTS = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "lost_soul_ritual");
	
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<LostSoulData>> LOST_SOUL = COMPONENTS.registerComponentType("lost_soul", builder -> builder.persistent(LostSoulData.CODEC));
	
	private ModDataComponents() {
	}
}
