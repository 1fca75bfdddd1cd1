package net.minecraft.world.level.material;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.Property;

/** Plain stand-in for Minecraft 26.1's FluidState: water with an amount (0 for none) and a falling flag. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(0, false);

    private final int amount;
    private final boolean falling;

    public FluidState(int amount, boolean falling) {
        this.amount = amount;
        this.falling = falling;
    }

    public boolean is(TagKey<Fluid> tag) {
        return amount > 0 && tag.equals(FluidTags.WATER);
    }

    /** A full block under more water, else amount / 9 of a block, as the game has it. */
    public float getHeight(Level level, BlockPos pos) {
        return is(FluidTags.WATER) && level.getFluidState(pos.above()).is(FluidTags.WATER) ? 1.0F : amount / 9.0F;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getOptionalValue(Property<T> property) {
        return amount > 0 && property == FlowingFluid.FALLING ? Optional.of((T) (Boolean) falling) : Optional.empty();
    }
}
