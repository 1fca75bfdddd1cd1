/*
 * End-to-end tests of the surface effects: each one builds a lake with Game, adds rain, biomes,
 * entities or blocks, then runs client ticks and a frame and counts the quads drawn. The fx helper
 * reaches a level's effects through the accessor the level mixin adds, which lets slushSurf be
 * called directly.
 */
package net.quabetia.wavify.fx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.quabetia.wavify.ClientState;
import net.quabetia.wavify.Game;
import net.quabetia.wavify.config.WavifyConfig;
import net.quabetia.wavify.duck.WavifyWorld;
import net.quabetia.wavify.river.RiverFlow;
import net.quabetia.wavify.sprite.WavifySprites;

import org.junit.jupiter.api.Test;

class SurfaceFxTest {
    private static SurfaceFx fx(ClientLevel level) {
        return ((WavifyWorld) level).wavify$wavifyWaveHandler().fx;
    }

    @Test
    void rainRipplesOnlyOnOpenWaterWhileItRains() throws Exception {
        ClientLevel level = Game.lake(30);
        level.setRainLevel(1.0F);
        // Full rain gives 18 quads after one tick; rain level 0.1 gives none even after 20 ticks,
        // and both the toggle and a stone roof at y 66 stop the ripples.
        assertEquals(18, Game.quads(1), "every drop lands on open water");
        level.setRainLevel(0.1F);
        assertEquals(0, Game.quads(20), "dry");
        level.setRainLevel(1.0F);
        WavifyConfig.rainRipples = false;
        assertEquals(0, Game.quads(1), "toggled off");
        WavifyConfig.rainRipples = true;
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                level.setBlock(new BlockPos(x, 66, z), Blocks.STONE);
            }
        }
        assertEquals(0, Game.quads(1), "under a roof");
    }

    @Test
    void entityLandingGivesThreeRingsFiveTicksApart() throws Exception {
        ClientLevel level = Game.lake(30);
        LivingEntity mob = new LivingEntity(level, 0.6F, 1.95F);
        mob.snapTo(5.5, 64.5, 5.5);
        mob.setDeltaMovement(0.0, -1.3, 0.0);
        level.addEntity(mob);
        // A mob falling at 1.3 a tick lands within one tick; after it is removed, the rings go on,
        // one more every five ticks up to three.
        BufferBuilder first = Game.run(1);
        level.removeEntity(mob.getId());
        assertEquals(1, first.vertices.size() / 4);
        assertEquals(2, Game.quads(5));
        assertEquals(3, Game.quads(5));

        // Drawn where it landed, camera-relative, white, with the ripple sprite's UVs and the light.
        TextureAtlasSprite ring = ClientState.SPRITES.getSprite(WavifySprites.RIPPLE_ID);
        assertNotEquals(TextureAtlas.MISSING, ring.name());
        float x = 0;
        // Adding a quarter of each vertex's x over the single quad gives its centre: 5.0 from the
        // camera's x 0.5, which is the mob's 5.5.
        for (BufferBuilder.Vertex v : first.vertices) {
            x += v.x / 4;
            assertEquals(1.0F, v.red * v.green * v.blue);
            assertTrue(v.u == ring.getU0() || v.u == ring.getU1());
            assertEquals(15 << 20, v.light);
        }
        assertEquals(5.0, x, 1e-3);
        // The expected y is 63 + 8/9 plus a 0.015 lift, minus the camera's y of 71.62.
        assertEquals(63 + 8 / 9.0 + 0.015 - 71.62, first.vertices.get(0).y, 1e-3);
        float alpha = Game.run(0).vertices.get(0).alpha;
        WavifyConfig.foamOpacity = 0.5;
        assertEquals(alpha / 2, Game.run(0).vertices.get(0).alpha, 1e-6);
    }

    @Test
    void wadingRipplesButNotPassengersOrWithTheToggleOff() throws Exception {
        ClientLevel level = Game.lake(30);
        LivingEntity mob = new LivingEntity(level, 0.6F, 1.95F);
        mob.snapTo(5.5, 63.0, 5.5);
        mob.setDeltaMovement(0.1, 0.0, 0.0);
        level.addEntity(mob);
        // A mob moving 0.1 a tick in the water leaves at least three ripples in nine ticks; riding
        // a boat it leaves none, and with the toggle off it leaves none on foot either.
        assertTrue(Game.quads(9) >= 3, "wading");
        level = Game.lake(30);
        LivingEntity rider = new LivingEntity(level, 0.6F, 1.95F);
        rider.snapTo(5.5, 63.0, 5.5);
        rider.setDeltaMovement(0.1, 0.0, 0.0);
        rider.startRiding(new AbstractBoat(level));
        level.addEntity(rider);
        assertEquals(0, Game.quads(9), "passenger");
        rider.startRiding(null);
        WavifyConfig.entityRipples = false;
        assertEquals(0, Game.quads(9), "toggled off");
    }

    @Test
    void slushOnlyInFrozenBiomesAndFadingOffTheWater() throws Exception {
        ClientLevel level = Game.lake(40);
        // Giving every column a temperature of 0 yields more than ten slush quads in 50 ticks, and
        // with iceAndSlush off a fresh lake yields none.
        assertEquals(0, Game.quads(50), "not frozen");
        Holder<Biome> frozen = Holder.direct(new Biome(0.0F));
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                level.setBiome(x, z, frozen);
            }
        }
        assertTrue(Game.quads(50) > 10, "frozen");
        WavifyConfig.iceAndSlush = false;
        Game.lake(40);
        assertEquals(0, Game.quads(50), "toggled off");

        level = Game.lake(3);
        // slushSurf away from water draws nothing; on water it draws four quads after a tick,
        // which fade away within 60 ticks once the lake becomes stone.
        fx(level).slushSurf(new BlockPos(10, 63, 10), 0.0F);
        assertEquals(0, Game.quads(0), "no burst on land");
        fx(level).slushSurf(new BlockPos(0, 63, 0), 90.0F);
        assertEquals(4, Game.quads(1));
        Game.fill(level, -3, -3, 3, 3, 63, Blocks.STONE);
        assertEquals(0, Game.quads(60), "faded off the water");
    }

    @Test
    void surfaceWaterIsFoundNearTheGivenHeight() throws Exception {
        ClientLevel level = Game.lake(3);
        // From 62 or 65 the search finds water and climbs to the top block at 63; 70 is out of
        // reach, and x 9.5 lies outside the lake.
        assertEquals(63, RiverFlow.surfaceWaterY(level, 0.5, 0.5, 62));
        assertEquals(63, RiverFlow.surfaceWaterY(level, 0.5, 0.5, 65));
        assertEquals(Integer.MIN_VALUE, RiverFlow.surfaceWaterY(level, 0.5, 0.5, 70));
        assertEquals(Integer.MIN_VALUE, RiverFlow.surfaceWaterY(level, 9.5, 0.5, 63));
    }
}
