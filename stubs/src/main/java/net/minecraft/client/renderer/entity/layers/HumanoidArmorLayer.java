// Stand-in for Minecraft's HumanoidArmorLayer (and RenderLayer); draws nothing.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider.ModelManager;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.world.entity.Mob;

public class HumanoidArmorLayer<T extends Mob, M extends HumanoidModel<T>, A extends HumanoidModel<T>> {
    public HumanoidArmorLayer(HumanoidMobRenderer<T, M> renderer, A inner, A outer, ModelManager models) {
    }
}
