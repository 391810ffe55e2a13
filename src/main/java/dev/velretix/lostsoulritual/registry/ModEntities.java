/*
 * Registers the void_echo entity type as a monster category mob built from VoidEchoEntity's
 * constructor. It has a player-sized 0.6 by 1.8 block hitbox, and clients track it within ten
 * chunks.
 */
package dev.velretix.lostsoulritual.registry;

import dev.velretix.lostsoulritual.echo.VoidEchoEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
	public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "lost_soul_ritual");
	
	public static final DeferredHolder<EntityType<?>, EntityType<VoidEchoEntity>> VOID_ECHO = ENTITY_TYPES.register("void_echo", () -> EntityType.Builder.of(VoidEchoEntity::new, MobCategory.MONSTER)
			.sized(0.6F, 1.8F)
			.clientTrackingRange(10)
			.build("void_echo"));
	
	private ModEntities() {
	}
}
