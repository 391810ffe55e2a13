// Stand-in for Minecraft's ParticleTypes: the particles that the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType SOUL = of("soul");
    public static final SimpleParticleType SOUL_FIRE_FLAME = of("soul_fire_flame");
    public static final SimpleParticleType POOF = of("poof");

    private ParticleTypes() {
    }

    private static SimpleParticleType of(String path) {
        return new SimpleParticleType(ResourceLocation.withDefaultNamespace(path));
    }
}
