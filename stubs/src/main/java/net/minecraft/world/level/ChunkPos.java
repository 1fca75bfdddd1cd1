package net.minecraft.world.level;

/** Plain stand-in for Minecraft 26.1's ChunkPos: only packing two ints into a long. */
public final class ChunkPos {
    private ChunkPos() {
    }

    public static long pack(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }
}
