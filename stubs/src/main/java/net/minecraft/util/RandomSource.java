// Stand-in for Minecraft's RandomSource: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource extends Random {
    public static RandomSource create() {
        return new RandomSource();
    }
}
