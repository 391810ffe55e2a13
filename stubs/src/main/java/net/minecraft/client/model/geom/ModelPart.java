// Stand-in for Minecraft's ModelPart: shown or hidden.
package net.minecraft.client.model.geom;

public class ModelPart {
    public boolean visible = true;
}
