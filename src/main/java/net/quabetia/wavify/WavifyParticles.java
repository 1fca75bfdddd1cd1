/*
 * Registers the mod's one spray particle type under the mod's "splash" id and gives it the vanilla
 * splash particle's provider, so its particles take that particle's look. The type has to be
 * registered before anything spawns it.
 */
package net.quabetia.wavify;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.client.particle.SplashParticle;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class WavifyParticles {
    /** Spray thrown up by waterfalls and fast boats; drawn with the vanilla splash textures. */
    public static final SimpleParticleType SPLASH_PARTICLE = FabricParticleTypes.simple();

    private WavifyParticles() {
    }

    public static void registerParticles() {
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath(Wavify.MOD_ID, "splash"), SPLASH_PARTICLE);
        ParticleFactoryRegistry.getInstance().register(SPLASH_PARTICLE, SplashParticle.Provider::new);
    }
}
