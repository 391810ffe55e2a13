// Stand-in for Minecraft's UUIDUtil: the UUID codec, four ints as in the game.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

import net.minecraft.nbt.IntArrayTag;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.of(IntArrayTag::of, tag -> ((IntArrayTag) tag).toUUID());

    private UUIDUtil() {
    }
}
