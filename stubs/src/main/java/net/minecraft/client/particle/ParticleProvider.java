package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/** Plain stand-in for Minecraft 26.1's ParticleProvider; the stand-in draws no particles. */
public interface ParticleProvider<T extends ParticleOptions> {
}
