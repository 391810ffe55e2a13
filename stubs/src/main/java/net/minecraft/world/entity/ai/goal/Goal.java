// Stand-in for Minecraft's Goal: a mob behaviour, held but not run (the stand-in has no AI).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
