package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

/** Plain stand-in for Fabric API's conventional biome tags. */
public final class ConventionalBiomeTags {
    /**
     * Only two of Fabric's many conventional biome tags.
     */
    public static final TagKey<Biome> IS_RIVER = TagKey.create(Identifier.fromNamespaceAndPath("c", "is_river"));
    public static final TagKey<Biome> IS_OCEAN = TagKey.create(Identifier.fromNamespaceAndPath("c", "is_ocean"));

    private ConventionalBiomeTags() {
    }
}
