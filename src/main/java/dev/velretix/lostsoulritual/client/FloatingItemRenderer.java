/*
 * Subclasses supply the stack through displayedItem, and render draws nothing when that stack is
 * empty. Otherwise render moves to the block's horizontal centre at the configured height, turns
 * the item about the vertical axis by an angle that grows with game time, scales it evenly and
 * draws it as a dropped item.
 */
package dev.velretix.lostsoulritual.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Renders a block entity's displayed item spinning above the block at a fixed height and scale.
 */
public abstract class FloatingItemRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    private final double yOffset;
    private final float scale;

    protected FloatingItemRenderer(BlockEntityRendererProvider.Context context, double yOffset, float scale) {
        this.yOffset = yOffset;
        this.scale = scale;
    }

    /**
     * Must not return null, since render calls isEmpty on the result straight away. An empty stack
     * means nothing is drawn this frame.
     */
    protected abstract ItemStack displayedItem(T blockEntity);

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, int packedOverlay) {
        ItemStack stack = displayedItem(blockEntity);
        if (stack.isEmpty()) return;

        var level = blockEntity.getLevel();
        // partialTick adds the fraction between ticks so the spin stays smooth from frame to
        // frame. With game time 100 and partialTick 0.5, time is 100.5 and the angle is 251.25
        // degrees; with no level, time falls back to partialTick alone.
        float time = (level == null ? 0L : level.getGameTime()) + partialTick;

        // The matching popPose undoes the translate, rotate and scale, so they do not leak into
        // later drawing on the same stack.
        poseStack.pushPose();
        // X and Z at 0.5 put the pivot at the block centre, so the rotation on the next line spins
        // the item in place rather than swinging it around a corner.
        poseStack.translate(0.5D, yOffset, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(time * 2.5F));
        poseStack.scale(scale, scale, scale);
        Minecraft.getInstance().getItemRenderer().renderStatic(stack, ItemDisplayContext.GROUND, packedLight,
                packedOverlay, poseStack, buffer, level, 0);
        poseStack.popPose();
    }
}
