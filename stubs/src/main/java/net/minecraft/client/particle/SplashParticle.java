package net.minecraft.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

/** Plain stand-in for Minecraft 26.1's SplashParticle: only its provider, holding its sprites. */
public class SplashParticle {
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        public SpriteSet sprites() {
            return sprites;
        }
    }
}
