package net.minecraft.core.particles;

/** Plain stand-in for Minecraft 26.1's ParticleType. */
public abstract class ParticleType<T extends ParticleOptions> {
}
