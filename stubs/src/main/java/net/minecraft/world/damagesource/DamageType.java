// Stand-in for Minecraft's DamageType: the kind of a damage source, known by its key.
package net.minecraft.world.damagesource;

public final class DamageType {
    private DamageType() {
    }
}
