// Stand-in for Modest Magic's AltarBlockEntity: the altar, itself a pedestal that holds one stack.
package com.baisylia.modestmagic.block.entity.custom;

import net.minecraft.core.BlockPos;

public class AltarBlockEntity extends PedestalBlockEntity {
    public AltarBlockEntity(BlockPos pos) {
        super(pos);
    }
}
