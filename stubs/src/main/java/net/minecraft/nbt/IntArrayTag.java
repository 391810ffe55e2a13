// Stand-in for Minecraft's IntArrayTag: an array of ints, as UUIDs are stored.
package net.minecraft.nbt;

import java.util.UUID;

/**
 * Equality here compares array identity, while Minecraft's IntArrayTag compares the array
 * contents.
 */
public record IntArrayTag(int[] getAsIntArray) implements Tag {
    public static IntArrayTag of(UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public UUID toUUID() {
        int[] ints = getAsIntArray;
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }
}
