// Stand-in for Minecraft's DamageSource: one hit of a damage kind.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageSource(ResourceKey<DamageType> type) {
    public boolean is(ResourceKey<DamageType> key) {
        return type.equals(key);
    }
}
