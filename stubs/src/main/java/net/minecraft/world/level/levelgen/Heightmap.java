package net.minecraft.world.level.levelgen;

/** Plain stand-in for Minecraft 26.1's Heightmap: in the stand-in level every block but air blocks motion. */
public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        MOTION_BLOCKING
    }
}
