// Stand-in for Minecraft's BlockState: a block with its properties (none here).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
}
