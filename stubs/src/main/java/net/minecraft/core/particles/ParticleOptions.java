package net.minecraft.core.particles;

/** Plain stand-in for Minecraft 26.1's ParticleOptions. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
