package net.minecraft.world.level.block.state.properties;

/** Plain stand-in for Minecraft 26.1's state Property. */
public record Property<T>(String name) {
}
