package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

/** Plain stand-in for Minecraft 26.1's BlockState: air or not, and the fluid it holds. */
public class BlockState {
    private final boolean air;
    private final FluidState fluid;

    public BlockState(boolean air, FluidState fluid) {
        this.air = air;
        this.fluid = fluid;
    }

    public boolean isAir() {
        return air;
    }

    public FluidState getFluidState() {
        return fluid;
    }
}
