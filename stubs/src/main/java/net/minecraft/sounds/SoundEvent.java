package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Plain stand-in for Minecraft 26.1's SoundEvent. */
public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location);
    }
}
