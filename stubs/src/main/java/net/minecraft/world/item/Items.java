// Stand-in for Minecraft's Items: the vanilla items that the mod, its tribute pool and the example name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item GOLD_BLOCK = register("gold_block");
    public static final Item EMERALD = register("emerald");
    public static final Item DIAMOND = register("diamond");
    public static final Item CROSSBOW = register("crossbow");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item CLOCK = register("clock");
    public static final Item SPYGLASS = register("spyglass");
    public static final Item IRON_HELMET = register("iron_helmet");
    public static final Item IRON_CHESTPLATE = register("iron_chestplate");
    public static final Item IRON_LEGGINGS = register("iron_leggings");
    public static final Item IRON_BOOTS = register("iron_boots");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item SHIELD = register("shield");
    public static final Item APPLE = register("apple");
    public static final Item BREAD = register("bread");
    public static final Item TORCH = register("torch");

    private Items() {
    }

    /** Loads this class, so that the items above are in BuiltInRegistries.ITEM. */
    public static void bootstrap() {
    }

    private static Item register(String path) {
        // Every item here is a plain Item with empty properties, so none has the game's stack
        // size, durability or special behaviour.
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), new Item(new Item.Properties()));
    }
}
