package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.Identifier;

/** Plain stand-in for Minecraft 26.1's SpriteSet: the textures a particle definition names. */
public record SpriteSet(List<Identifier> textures) {
}
