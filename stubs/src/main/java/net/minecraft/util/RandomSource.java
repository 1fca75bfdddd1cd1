/*
 * A final class here, where the game's RandomSource is an interface.
 */
package net.minecraft.util;

import java.util.Random;

/** Plain stand-in for Minecraft 26.1's RandomSource, backed by java.util.Random. */
public final class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource create() {
        return new RandomSource(new Random());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(new Random(seed));
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public float nextFloat() {
        return random.nextFloat();
    }

    public double nextDouble() {
        return random.nextDouble();
    }

    public double nextGaussian() {
        return random.nextGaussian();
    }

    public boolean nextBoolean() {
        return random.nextBoolean();
    }
}
