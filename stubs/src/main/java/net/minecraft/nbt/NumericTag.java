// Stand-in for Minecraft's numeric tags (ByteTag, IntTag, LongTag, FloatTag, DoubleTag): one number.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
    @Override
    public byte getId() {
        return (byte) (value instanceof Byte ? TAG_BYTE : value instanceof Integer ? TAG_INT : value instanceof Long ? TAG_LONG
                : value instanceof Float ? TAG_FLOAT : TAG_DOUBLE);
    }
}
