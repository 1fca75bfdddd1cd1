package net.quabetia.wavify.duck;

import net.quabetia.wavify.wave.WaveHandler;

/** Added to every client level by {@link net.quabetia.wavify.mixin.ClientLevelMixin}. */
public interface WavifyWorld {
    WaveHandler wavify$wavifyWaveHandler();
}
