package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** Plain stand-in for Minecraft 26.1's Blocks: the few states a stand-in level is built of. */
public final class Blocks {
    public static final BlockState AIR = new BlockState(true, FluidState.EMPTY);
    public static final BlockState STONE = new BlockState(false, FluidState.EMPTY);
    /** A water source. */
    public static final BlockState WATER = new BlockState(false, new FluidState(8, false));
    /** Water flowing straight down, as in a waterfall. */
    public static final BlockState FALLING_WATER = new BlockState(false, new FluidState(8, true));

    private Blocks() {
    }
}
