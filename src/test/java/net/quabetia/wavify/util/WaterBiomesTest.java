/*
 * Tests WaterBiomes: either the vanilla or the Fabric conventional tag is enough to make a biome a
 * river or an ocean, and frozen means a temperature strictly below 0.15.
 */
package net.quabetia.wavify.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

class WaterBiomesTest {
    private final Biome biome = new Biome(0.5F);

    @Test
    void eitherTagMakesARiverOrAnOcean() {
        // Each holder carries one tag, and an ocean tag never counts as a river, nor a river tag
        // as an ocean.
        assertTrue(WaterBiomes.isRiver(Holder.direct(biome, BiomeTags.IS_RIVER)));
        assertTrue(WaterBiomes.isRiver(Holder.direct(biome, ConventionalBiomeTags.IS_RIVER)));
        assertFalse(WaterBiomes.isRiver(Holder.direct(biome, BiomeTags.IS_OCEAN)));
        assertTrue(WaterBiomes.isOcean(Holder.direct(biome, BiomeTags.IS_OCEAN)));
        assertTrue(WaterBiomes.isOcean(Holder.direct(biome, ConventionalBiomeTags.IS_OCEAN)));
        assertFalse(WaterBiomes.isOcean(Holder.direct(biome, ConventionalBiomeTags.IS_RIVER)));
    }

    @Test
    void frozenStrictlyBelowPointFifteen() {
        Level level = new Level();
        level.setBiome(0, 0, Holder.direct(new Biome(0.15F)));
        level.setBiome(1, 0, Holder.direct(new Biome(0.149F)));
        // The boundary itself: 0.15 is not frozen, while 0.149 is.
        assertFalse(WaterBiomes.isFrozen(level, new BlockPos(0, 63, 0)));
        assertTrue(WaterBiomes.isFrozen(level, new BlockPos(1, 63, 0)));
    }
}
