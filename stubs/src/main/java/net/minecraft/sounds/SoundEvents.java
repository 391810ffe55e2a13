// Stand-in for Minecraft's SoundEvents: the sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent WITHER_SPAWN = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.wither.spawn"));
    public static final SoundEvent SOUL_SAND_BREAK = new SoundEvent(ResourceLocation.withDefaultNamespace("block.soul_sand.break"));

    private SoundEvents() {
    }
}
