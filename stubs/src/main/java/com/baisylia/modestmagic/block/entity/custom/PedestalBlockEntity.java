// Stand-in for Modest Magic's PedestalBlockEntity: a pedestal that holds one stack.
package com.baisylia.modestmagic.block.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PedestalBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;

    public PedestalBlockEntity(BlockPos pos) {
        super(pos);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void clear() {
        item = ItemStack.EMPTY;
    }
}
