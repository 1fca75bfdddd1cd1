package net.minecraft.world.level.material;

/** Plain stand-in for Minecraft 26.1's Fluid. */
public abstract class Fluid {
}
