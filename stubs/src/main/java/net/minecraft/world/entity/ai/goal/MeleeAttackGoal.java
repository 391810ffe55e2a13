// Stand-in for Minecraft's MeleeAttackGoal: chases and hits its target (held, not run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(Mob mob, double speed, boolean followUnseen) {
    }
}
