// Stand-in for Minecraft's EntityRenderer: an entity's texture; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    public abstract ResourceLocation getTextureLocation(T entity);

    /**
     * This draws no name tag, unlike the game's base renderer.
     */
    public void render(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int packedLight) {
    }
}
