package net.minecraft.core.particles;

/** Plain stand-in for Minecraft 26.1's SimpleParticleType: a particle type that is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
