/*
 * Checks how RiverStyle.pick chooses a style from width, depth, flow and storm by sampling it many
 * times and comparing the set of styles seen, then checks the spacing each style reports.
 */
package net.quabetia.wavify.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.util.RandomSource;

import org.junit.jupiter.api.Test;

class RiverStyleTest {
    private static Set<RiverStyle> picks(int width, int depth, boolean flowing, float storm) {
        // A new source with a fixed seed per call repeats the same 200 draws on every run, so sets
        // shaped by randomness compare alike each time.
        RandomSource random = RandomSource.create(7);
        Set<RiverStyle> out = EnumSet.noneOf(RiverStyle.class);
        for (int i = 0; i < 200; i++) {
            out.add(RiverStyle.pick(width, depth, flowing, storm, random));
        }
        return out;
    }

    @Test
    void pickFollowsWidthDepthAndWeather() {
        assertEquals(Set.of(RiverStyle.RAPIDS), picks(4, 6, true, 0.0F));
        assertEquals(Set.of(RiverStyle.RAPIDS), picks(3, 2, false, 0.0F));
        assertEquals(Set.of(RiverStyle.CREST), picks(4, 6, false, 0.0F));
        assertEquals(Set.of(RiverStyle.SWELL), picks(10, 4, false, 0.0F));
        assertEquals(Set.of(RiverStyle.STREAKS, RiverStyle.CREST), picks(5, 1, true, 1.0F));
        assertEquals(Set.of(RiverStyle.STREAKS, RiverStyle.CREST), picks(10, 4, false, 1.0F));
        // At storm 0.5 only the presence of SWELL is asserted, so other styles may also appear.
        assertTrue(picks(10, 4, false, 0.5F).contains(RiverStyle.SWELL));
    }

    @Test
    void denserStylesSpaceCloser() {
        assertEquals(2.0, RiverStyle.STREAKS.spacing());
        assertEquals(3.5, RiverStyle.RAPIDS.spacing());
        assertEquals(5.0, RiverStyle.CREST.spacing());
        assertEquals(5.0, RiverStyle.AUTO.spacing());
        assertEquals(8.0, RiverStyle.SWELL.spacing());
    }
}
