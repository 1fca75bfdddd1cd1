/*
 * Names the mod's sprites by identifiers under "block/" in the mod's namespace and resolves them
 * on the game's block atlas when asked.
 */
package net.quabetia.wavify.sprite;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.quabetia.wavify.Wavify;

/** The mod's sprites, all on the game's block atlas. */
public class WavifySprites {
    public static final Identifier RIPPLE_ID = id("ripple");
    /** A sheet of {@link #PUFF_FRAMES} frames stacked vertically. */
    public static final Identifier FOAM_PUFF_ID = id("foam_puff");
    public static final Identifier[] SLUSH_IDS = {id("slush_0"), id("slush_1"), id("slush_2")};
    public static final Identifier WAKE_LINE_ID = id("wake_line");

    private static final int PUFF_FRAMES = 4;

    private static Identifier id(String name) {
        return Identifier.fromNamespaceAndPath(Wavify.MOD_ID, "block/" + name);
    }

    /**
     * The atlas is queried on each call rather than cached, so the result follows whatever atlas
     * is loaded at that moment.
     */
    public TextureAtlasSprite getSprite(Identifier id) {
        return Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(id);
    }

    /**
     * Every wave sprite gets PUFF_FRAMES frames whatever id is passed, so the sheet must hold four
     * frames stacked vertically; WaveSprite.uvAt then gives each frame a quarter of the V range.
     */
    public WaveSprite getWaveSprite(Identifier id) {
        return new WaveSprite(getSprite(id), PUFF_FRAMES);
    }
}
