/*
 * Tests FrameWatch's automatic scaling: each window spends a set time in a measured section, waits
 * out just over a second, then lets tick weigh the game's fps against its frame limit.
 */
package net.quabetia.wavify.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.quabetia.wavify.Game;
import net.quabetia.wavify.config.WavifyConfig;

import org.junit.jupiter.api.Test;

class FrameWatchTest {
    private static final Minecraft MC = Game.MC;

    /** Lets a window of just over a second pass, spending the given time in a measured section, then evaluates. */
    private static void window(long measuredMillis) throws InterruptedException {
        FrameWatch.begin();
        Thread.sleep(measuredMillis);
        FrameWatch.end();
        Thread.sleep(1010 - measuredMillis);
        FrameWatch.tick(MC);
    }

    @Test
    void missedFramesWithCostlyWavesLowerTheEffectsAndGoodFramesRaiseThem() throws Exception {
        Game.lake(30).setRainLevel(1.0F);
        window(0);
        MC.fps = 20;
        window(100);
        window(100);
        // Two costly windows at 20 fps bring the scale to 0.70, leaving fewer than 18 rain
        // ripples.
        assertEquals(0.70F, FrameWatch.scale(), 1e-6);
        assertTrue(Game.quads(1) < 18, "fewer rain ripples");
        MC.options.framerateLimit().set(260);
        MC.fps = 59;
        window(100);
        // Each of the next three windows raises the scale by 0.05: 59 fps with a 260 limit, 30 fps
        // with a limit of 30, and 20 fps with nothing measured.
        assertEquals(0.75F, FrameWatch.scale(), 1e-6, "unlimited aims at 60");
        MC.options.framerateLimit().set(30);
        MC.fps = 30;
        window(100);
        assertEquals(0.80F, FrameWatch.scale(), 1e-6, "a limit of 30 is met at 30");
        MC.fps = 20;
        window(0);
        assertEquals(0.85F, FrameWatch.scale(), 1e-6, "cheap waves ramp up");
        // With autoPerformance off the scale is 1.0 even after a costly window; the last lines put
        // back the shared client's limit and fps.
        WavifyConfig.autoPerformance = false;
        window(100);
        assertEquals(1.0F, FrameWatch.scale());
        MC.options.framerateLimit().set(120);
        MC.fps = 60;
    }
}
