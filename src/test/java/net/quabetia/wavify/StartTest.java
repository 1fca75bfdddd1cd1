/*
 * Boot-level checks: once the mod has started, the config file exists, the splash particle and
 * wave sound are in their registries, and full rain on a lake draws quads. A second test checks
 * that a level keeps one wave handler across ticks and draws nothing while the player is in
 * another level.
 */
package net.quabetia.wavify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SplashParticle;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.quabetia.wavify.duck.WavifyWorld;
import net.quabetia.wavify.sound.WavifySounds;
import net.quabetia.wavify.wave.WaveHandler;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void bootLoadsConfigRegistersAndTicksTheLevel() throws Exception {
        ClientLevel level = Game.lake(30);
        // Game.lake loads Game, whose static block boots the mod into its temporary directory, so
        // the config file is already written here.
        assertTrue(Files.exists(Game.DIR.resolve("config/wavify.json")));
        assertSame(WavifyParticles.SPLASH_PARTICLE, BuiltInRegistries.PARTICLE_TYPE.getValue(Identifier.parse("wavify:splash")));
        // The provider stored for the mod's type is the splash one, so its sprite set includes the
        // vanilla splash_0 texture.
        SplashParticle.Provider provider = (SplashParticle.Provider) ParticleFactoryRegistry.getInstance().getProvider(WavifyParticles.SPLASH_PARTICLE);
        assertTrue(provider.sprites().textures().contains(Identifier.parse("minecraft:splash_0")));
        assertSame(WavifySounds.WAVE, BuiltInRegistries.SOUND_EVENT.getValue(WavifySounds.WAVE_ID));

        level.setRainLevel(1.0F);
        assertTrue(Game.quads(1) > 0, "rain ripples drawn");
    }

    @Test
    void eachLevelKeepsOneHandlerTickedOnlyWhileThePlayerIsIn() throws Exception {
        ClientLevel other = new ClientLevel();
        Game.fill(other, -30, -30, 30, 30, 63, Blocks.WATER);
        other.setRainLevel(1.0F);
        Game.lake(30);
        // The other level is filled and rained on before Game.lake moves the player away, so
        // WaveHandler.tick never ticks its effects.
        WaveHandler handler = ((WavifyWorld) other).wavify$wavifyWaveHandler();
        assertNotNull(handler);
        for (int i = 0; i < 5; i++) {
            ClientTickEvents.END_LEVEL_TICK.invoker().onEndTick(other);
        }
        assertSame(handler, ((WavifyWorld) other).wavify$wavifyWaveHandler());
        Game.MC.level = other;
        // Even in full rain, making the other level current and rendering without ticks produces
        // no vertices.
        assertEquals(0, Game.run(0).vertices.size(), "no effects for a level the player is not in");
    }
}
