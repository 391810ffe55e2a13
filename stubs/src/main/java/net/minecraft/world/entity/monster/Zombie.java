// Stand-in for Minecraft's Zombie: the mob that the Ponder scene poses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private boolean baby;

    public Zombie(Level level) {
        super(EntityType.ZOMBIE, level);
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
