package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;

/** Plain stand-in for Minecraft 26.1's BiomeTags. */
public final class BiomeTags {
    /**
     * These keys hold no registry, unlike the game's biome tag keys.
     */
    public static final TagKey<Biome> IS_RIVER = TagKey.create(Identifier.withDefaultNamespace("is_river"));
    public static final TagKey<Biome> IS_OCEAN = TagKey.create(Identifier.withDefaultNamespace("is_ocean"));

    private BiomeTags() {
    }
}
