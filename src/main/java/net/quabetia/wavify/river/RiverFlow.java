package net.quabetia.wavify.river;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;

public final class RiverFlow {
    /** How far above and below the preferred y water is looked for. */
    private static final int REACH = 2;

    private RiverFlow() {
    }

    /**
     * The y of the top water block of the water found nearest preferredY at (x, z), looking at preferredY,
     * then one below, one above, two below and so on; Integer.MIN_VALUE when there is none.
     */
    public static int surfaceWaterY(ClientLevel level, double x, double z, int preferredY) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int bx = Mth.floor(x);
        int bz = Mth.floor(z);
        for (int i = 0; i <= REACH * 2; i++) {
            int y = preferredY + (i % 2 == 1 ? -(i + 1) / 2 : i / 2);
            if (level.getFluidState(pos.set(bx, y, bz)).is(FluidTags.WATER)) {
                while (level.getFluidState(pos.move(0, 1, 0)).is(FluidTags.WATER)) {
                    y++;
                }
                return y;
            }
        }
        return Integer.MIN_VALUE;
    }
}
