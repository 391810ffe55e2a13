// Stand-in for Minecraft's PlayerModel: overlay parts and arm width.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * These are fresh parts, while the game reads them from the root.
     */
    public final ModelPart jacket = new ModelPart(), leftSleeve = new ModelPart(), rightSleeve = new ModelPart();
    public final ModelPart leftPants = new ModelPart(), rightPants = new ModelPart();
    public final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.slim = slim;
    }
}
