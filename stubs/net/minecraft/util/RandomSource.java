// Stand-in for Minecraft 1.21.1 RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Impl(new Random().nextLong()); }
    static RandomSource create(long seed) { return new Impl(seed); }

    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    void setSeed(long seed);

    /** java.util.Random already has every method above. */
    final class Impl extends Random implements RandomSource { Impl(long seed) { super(seed); } }
}
