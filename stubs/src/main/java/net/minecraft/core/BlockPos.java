// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos immutable() {
        return this;
    }

    /** Every position in the box, both corners included, x fastest. */
    public static Iterable<BlockPos> betweenClosed(BlockPos first, BlockPos second) {
        List<BlockPos> positions = new ArrayList<>();
        // Y is the outermost loop here, while the game varies y before z.
        for (int y = Math.min(first.y, second.y); y <= Math.max(first.y, second.y); y++) {
            for (int z = Math.min(first.z, second.z); z <= Math.max(first.z, second.z); z++) {
                for (int x = Math.min(first.x, second.x); x <= Math.max(first.x, second.x); x++) {
                    // Each entry is a fresh position, where the game reuses one mutable cursor.
                    positions.add(new BlockPos(x, y, z));
                }
            }
        }
        return positions;
    }
}
