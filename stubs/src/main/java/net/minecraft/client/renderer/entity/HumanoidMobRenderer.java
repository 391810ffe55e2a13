// Stand-in for Minecraft's HumanoidMobRenderer (and LivingEntityRenderer): shows what it would draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends EntityRenderer<T> {
    public final List<HumanoidArmorLayer<T, M, ?>> layers = new ArrayList<>();
    protected M model;

    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    public void addLayer(HumanoidArmorLayer<T, M, ?> layer) {
        layers.add(layer);
    }

    /** As for a visible entity that does not glow. */
    @Override
    public void render(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int packedLight) {
        RenderType type = getRenderType(entity, true, false, false);
        if (type != null) {
            // Added layers are never drawn here, while the game renders each after the model.
            model.renderToBuffer(pose, buffer.getBuffer(type), packedLight, 0);
        }
    }

    protected RenderType getRenderType(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // The game uses the model's own render type here, not always translucent.
        return bodyVisible ? RenderType.entityTranslucent(getTextureLocation(entity)) : null;
    }
}
