package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.core.particles.SimpleParticleType;

/** Plain stand-in for Fabric API's FabricParticleTypes. */
public final class FabricParticleTypes {
    private FabricParticleTypes() {
    }

    /**
     * Only the no-argument factory; Fabric also has simple(boolean) for always-show.
     */
    public static SimpleParticleType simple() {
        return new SimpleParticleType();
    }
}
