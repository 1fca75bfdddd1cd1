package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/** Plain stand-in for Minecraft 26.1's LightCoordsUtil: full sky light under open sky, else dark; no block light. */
public final class LightCoordsUtil {
    private LightCoordsUtil() {
    }

    public static int getLightCoords(Level level, BlockPos pos) {
        int sky = pos.getY() >= level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) ? 15 : 0;
        return sky << 20;
    }
}
