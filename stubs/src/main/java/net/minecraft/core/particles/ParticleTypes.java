package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Plain stand-in for Minecraft 26.1's ParticleTypes: the vanilla types the mod adds. */
public final class ParticleTypes {
    public static final SimpleParticleType POOF = Registry.register(BuiltInRegistries.PARTICLE_TYPE,
            Identifier.withDefaultNamespace("poof"), new SimpleParticleType());

    private ParticleTypes() {
    }
}
