/*
 * Adds a wave-handler field and accessor to every client level, so each level owns exactly one
 * WaveHandler bound to it.
 */
package net.quabetia.wavify.mixin;

import net.minecraft.client.multiplayer.ClientLevel;
import net.quabetia.wavify.duck.WavifyWorld;
import net.quabetia.wavify.wave.WaveHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Gives each client level its one wave handler. */
@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin implements WavifyWorld {
    @Unique
    private WaveHandler wavify$waveHandler;

    @Override
    public WaveHandler wavify$wavifyWaveHandler() {
        // The handler is built on the first call, not with the level, and every later call returns
        // that same object.
        if (this.wavify$waveHandler == null) {
            this.wavify$waveHandler = new WaveHandler((ClientLevel) (Object) this);
        }
        return this.wavify$waveHandler;
    }
}
