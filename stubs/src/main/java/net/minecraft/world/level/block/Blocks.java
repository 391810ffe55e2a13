// Stand-in for Minecraft's Blocks: the blocks that the Ponder scene sets.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();

    private Blocks() {
    }
}
