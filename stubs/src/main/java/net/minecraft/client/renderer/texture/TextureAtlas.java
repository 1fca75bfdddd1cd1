package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Plain stand-in for Minecraft 26.1's block atlas: a sprite whose PNG is on the class path gets a cell of a
 * 16 by 16 sheet; any other id gets the missing sprite, as in the game.
 */
public class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    public static final Identifier MISSING = Identifier.withDefaultNamespace("missingno");
    private static final int SIDE = 16;

    private final Map<Identifier, TextureAtlasSprite> sprites = new HashMap<>();
    private final TextureAtlasSprite missing = cell(MISSING, 0);
    private int cells = 1;

    public TextureAtlasSprite getSprite(Identifier id) {
        return sprites.computeIfAbsent(id, key -> TextureAtlas.class.getClassLoader()
                .getResource("assets/" + key.namespace() + "/textures/" + key.path() + ".png") == null ? missing : cell(key, cells++));
    }

    private static TextureAtlasSprite cell(Identifier id, int index) {
        float u0 = (index % SIDE) / (float) SIDE;
        float v0 = (index / SIDE) / (float) SIDE;
        return new TextureAtlasSprite(id, u0, u0 + 1.0F / SIDE, v0, v0 + 1.0F / SIDE);
    }
}
