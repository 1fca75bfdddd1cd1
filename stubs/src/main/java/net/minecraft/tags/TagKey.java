package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/** Plain stand-in for Minecraft 26.1's TagKey. */
public record TagKey<T>(Identifier location) {
    public static <T> TagKey<T> create(Identifier location) {
        return new TagKey<>(location);
    }
}
