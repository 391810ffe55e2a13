// Stand-in for Minecraft's EntityRendererProvider (and ModelManager).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        public ModelPart bakeLayer(ModelLayers.Location layer) {
            // The layer is ignored, while the game bakes that layer's geometry.
            return new ModelPart();
        }

        public ModelManager getModelManager() {
            return new ModelManager();
        }
    }

    class ModelManager {
    }
}
