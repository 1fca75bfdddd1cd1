/*
 * Declares the mod's variable-range "wave" sound event from one identifier, and init puts it in
 * the sound event registry under that same identifier.
 */
package net.quabetia.wavify.sound;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.quabetia.wavify.Wavify;

public final class WavifySounds {
    public static final Identifier WAVE_ID = Identifier.fromNamespaceAndPath(Wavify.MOD_ID, "wave");
    public static final SoundEvent WAVE = SoundEvent.createVariableRangeEvent(WAVE_ID);

    private WavifySounds() {
    }

    public static void init() {
        Registry.register(BuiltInRegistries.SOUND_EVENT, WAVE_ID, WAVE);
    }
}
