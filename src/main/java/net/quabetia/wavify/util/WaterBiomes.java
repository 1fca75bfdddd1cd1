/*
 * Classifies biomes for the surf code. The river and ocean checks accept either the vanilla tag or
 * the Fabric conventional tag, so a biome tagged by only one of them still matches.
 */
package net.quabetia.wavify.util;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** Biome checks shared by the ocean and river surf. */
public final class WaterBiomes {
    private WaterBiomes() {
    }

    public static boolean isRiver(Holder<Biome> biome) {
        return biome.is(BiomeTags.IS_RIVER) || biome.is(ConventionalBiomeTags.IS_RIVER);
    }

    public static boolean isOcean(Holder<Biome> biome) {
        return biome.is(BiomeTags.IS_OCEAN) || biome.is(ConventionalBiomeTags.IS_OCEAN);
    }

    public static boolean isFrozen(Level level, BlockPos pos) {
        // Uses the biome's base temperature, so the position only selects the biome and its height
        // does not lower the value; anything below 0.15 counts as frozen.
        return level.getBiome(pos).value().getBaseTemperature() < 0.15f;
    }
}
