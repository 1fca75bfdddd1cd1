/*
 * Tests boat wakes and waterfall mist by counting drawn quads and the particles a level collects,
 * matched by type name. The boat starts at x -20 on the lake and moves along +x at the given speed
 * per tick.
 */
package net.quabetia.wavify.fx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.level.block.Blocks;
import net.quabetia.wavify.Game;
import net.quabetia.wavify.config.WavifyConfig;

import org.junit.jupiter.api.Test;

class WakesFallsTest {
    private static long particles(ClientLevel level, String type) {
        return level.particles.stream().filter(p -> p.type().toString().equals(type)).count();
    }

    private static AbstractBoat boat(ClientLevel level, double speed) {
        AbstractBoat boat = new AbstractBoat(level);
        boat.snapTo(-20.0, 63.6, 0.5);
        boat.setDeltaMovement(speed, 0.0, 0.0);
        level.addEntity(boat);
        return boat;
    }

    @Test
    void movingBoatLaysTwoRibbonsBrokenOverLandAndFadingWhenGone() throws Exception {
        ClientLevel level = Game.lake(30);
        // A stone strip over x 0 to 2 crosses the lake; in 100 ticks the boat passes it, and its
        // wake must not bridge the strip.
        Game.fill(level, 0, -30, 2, 30, 63, Blocks.STONE);
        AbstractBoat boat = boat(level, 0.3);
        BufferBuilder wake = Game.run(100);
        assertTrue(wake.vertices.size() / 4 > 50);
        assertTrue(particles(level, "wavify:splash") > 0);
        // The camera is at x 0.5: no quad spans the strip of land from x 0 to 3.
        for (int i = 0; i < wake.vertices.size(); i += 4) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (int j = i; j < i + 4; j++) {
                // Vertex x is camera-relative, so adding the camera's 0.5 gives world x.
                min = Math.min(min, wake.vertices.get(j).x + 0.5F);
                max = Math.max(max, wake.vertices.get(j).x + 0.5F);
            }
            assertFalse(min < 0.0F && max > 3.0F, "quad bridges the land");
        }
        level.removeEntity(boat.getId());
        assertEquals(0, Game.quads(100), "faded");
    }

    @Test
    void slowBoatsThrowNoSplashAndTheToggleStopsWakes() throws Exception {
        ClientLevel level = Game.lake(30);
        // At 0.15 a tick a boat lays a wake but throws no splash; at 0.3, turning boatWakes off or
        // effectsAmount to 0 removes both.
        boat(level, 0.15);
        assertTrue(Game.quads(20) > 0);
        assertEquals(0, particles(level, "wavify:splash"));
        level = Game.lake(30);
        boat(level, 0.3);
        WavifyConfig.boatWakes = false;
        assertEquals(0, Game.quads(20));
        WavifyConfig.boatWakes = true;
        WavifyConfig.effectsAmount = 0.0;
        assertEquals(0, Game.quads(20));
        assertEquals(0, particles(level, "wavify:splash"));
    }

    /** A cliff at x 6 with water falling from y 68 into the lake at x 5, z 0, beside a one-block step at z 10. */
    private static ClientLevel falls() throws Exception {
        ClientLevel level = Game.lake(20);
        // The cliff is stone from x 6 to 8 up to y 68, with water falling from 68 down to the lake
        // top at 63; at z 10 a one-block fall drops from 64.
        Game.fill(level, 6, -2, 8, 2, 68, Blocks.STONE);
        for (int y = 64; y <= 68; y++) {
            level.setBlock(new BlockPos(5, y, 0), y == 68 ? Blocks.WATER : Blocks.FALLING_WATER);
        }
        Game.fill(level, 6, 9, 8, 11, 64, Blocks.STONE);
        level.setBlock(new BlockPos(5, 64, 10), Blocks.WATER);
        level.setBlock(new BlockPos(5, 63, 10), Blocks.FALLING_WATER);
        return level;
    }

    @Test
    void waterfallMistsAtItsFootAndRipplesThePool() throws Exception {
        ClientLevel level = falls();
        int rings = 0;
        for (int i = 0; i < 200; i++) {
            rings += Game.quads(1);
        }
        // Over 200 ticks the tall fall throws splash and poof particles only near x 5, z 0.5, one
        // of them at y 64.1 just above the pool, and ripples the water.
        assertTrue(particles(level, "wavify:splash") > 20);
        assertTrue(particles(level, "minecraft:poof") > 0);
        assertTrue(level.particles.stream().allMatch(p -> p.x() > 3 && p.x() < 8 && Math.abs(p.z() - 0.5) < 3),
                "only at the five-block fall, not at the step");
        assertTrue(level.particles.stream().anyMatch(p -> Math.abs(p.y() - 64.1) < 1e-9), "spray from the pool's surface");
        assertTrue(rings > 0);

        level.particles.clear();
        WavifyConfig.waterfallMist = false;
        Game.run(50);
        assertEquals(0, level.particles.size(), "toggled off");
    }

    @Test
    void fallsFarFromTheScanCentreAreDropped() throws Exception {
        ClientLevel level = falls();
        Game.run(20);
        // With the player 35 blocks away, a fall found earlier spawns nothing more over 100 ticks.
        Game.MC.player.snapTo(-30.0, 70.0, 0.5);
        Game.run(20);
        level.particles.clear();
        Game.run(100);
        assertEquals(0, level.particles.size());
    }
}
