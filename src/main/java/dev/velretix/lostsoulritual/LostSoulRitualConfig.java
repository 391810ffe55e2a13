/*
 * Builds the mod's common config spec once, in a static initializer, and exposes each setting as a
 * typed handle for other code to read. The handles hold the defaults until the config file is
 * loaded.
 */
package dev.velretix.lostsoulritual;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class LostSoulRitualConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.ConfigValue<List<? extends String>> TRIBUTE_POOL;
    public static final ModConfigSpec.IntValue TRIBUTE_MIN;
    public static final ModConfigSpec.IntValue TRIBUTE_MAX;
    public static final ModConfigSpec.IntValue CHANNEL_TICKS;
    public static final ModConfigSpec.DoubleValue ECHO_HEALTH;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // The list may be empty, and each entry must be a string that parses as a resource
        // location; entries that fail that check are rejected by the spec.
        TRIBUTE_POOL = builder
                .comment("Item ids a Lost Soul may demand as ritual tributes.")
                .defineListAllowEmpty(List.of("tributePool"),
                        List.of("minecraft:gold_block", "minecraft:emerald", "minecraft:diamond",
                                "minecraft:crossbow", "minecraft:golden_apple", "minecraft:ender_pearl",
                                "minecraft:amethyst_shard", "minecraft:clock", "minecraft:spyglass"),
                        value -> value instanceof String text && ResourceLocation.tryParse(text) != null);

        TRIBUTE_MIN = builder
                .comment("Minimum number of tributes a Lost Soul demands.")
                .defineInRange("tributeMin", 2, 1, 8);

        TRIBUTE_MAX = builder
                .comment("Maximum number of tributes a Lost Soul demands.")
                .defineInRange("tributeMax", 3, 1, 8);

        // At 20 ticks per second, the default of 40 ticks is two seconds of channelling.
        CHANNEL_TICKS = builder
                .comment("Ticks the ritual channels before summoning the echo.")
                .defineInRange("channelTicks", 40, 1, 400);

        ECHO_HEALTH = builder
                .comment("Max health of the summoned void echo.")
                .defineInRange("echoHealth", 40.0, 1.0, 200.0);

        // build() must come last so the spec holds every value defined above; SPEC is what the
        // entry point passes to registerConfig.
        SPEC = builder.build();
    }

    private LostSoulRitualConfig() {}
}
