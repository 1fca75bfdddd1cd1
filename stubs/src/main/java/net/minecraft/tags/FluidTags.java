package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

/** Plain stand-in for Minecraft 26.1's FluidTags. */
public final class FluidTags {
    /**
     * This key holds no fluid registry, unlike the game's.
     */
    public static final TagKey<Fluid> WATER = TagKey.create(Identifier.withDefaultNamespace("water"));

    private FluidTags() {
    }
}
