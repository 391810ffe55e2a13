// Stand-in for Minecraft's ModelLayers (and ModelLayerLocation).
package net.minecraft.client.model.geom;

public final class ModelLayers {
    public static final Location PLAYER = new Location("player", "main");
    public static final Location PLAYER_SLIM = new Location("player_slim", "main");
    public static final Location PLAYER_INNER_ARMOR = new Location("player", "inner_armor");
    public static final Location PLAYER_OUTER_ARMOR = new Location("player", "outer_armor");

    /**
     * Model is a plain String, not the game's ResourceLocation.
     */
    public record Location(String model, String layer) {
    }
}
