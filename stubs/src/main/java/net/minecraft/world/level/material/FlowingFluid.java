package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.properties.Property;

/** Plain stand-in for Minecraft 26.1's FlowingFluid: only its FALLING property. */
public abstract class FlowingFluid extends Fluid {
    public static final Property<Boolean> FALLING = new Property<>("falling");
}
