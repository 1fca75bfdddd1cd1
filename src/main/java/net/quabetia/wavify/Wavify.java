/*
 * Mod entry point. It loads the saved config, then hooks the wave handler into the end of each
 * client level tick, and registers the particles, the sounds and the wave renderer.
 */
package net.quabetia.wavify;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.quabetia.wavify.config.WavifyConfig;
import net.quabetia.wavify.duck.WavifyWorld;
import net.quabetia.wavify.renderer.WaveRenderer;
import net.quabetia.wavify.sound.WavifySounds;
import net.quabetia.wavify.util.FrameWatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Wavify implements ModInitializer {
    public static final String MOD_ID = "wavify";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        WavifyConfig.load();

        ClientTickEvents.END_LEVEL_TICK.register(clientWorld -> {
            // The cast throws ClassCastException for any client level that does not implement
            // WavifyWorld. The FrameWatch begin and end calls bracket the handler's tick.
            WavifyWorld wavifyWorld = (WavifyWorld) clientWorld;
            FrameWatch.begin();
            wavifyWorld.wavify$wavifyWaveHandler().tick();
            FrameWatch.end();
        });

        WavifyParticles.registerParticles();
        WavifySounds.init();
        WaveRenderer.register();
    }
}
