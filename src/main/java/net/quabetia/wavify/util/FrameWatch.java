package net.quabetia.wavify.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.quabetia.wavify.config.WavifyConfig;

/**
 * Adaptive quality: measures how much time is spent between {@link #begin()} and {@link #end()}
 * and, once per second, lowers or raises a quality scale depending on the framerate.
 * Ramps down quickly when frames are missed and back up slowly when there is headroom.
 */
public final class FrameWatch {
    private FrameWatch() {
    }

    private static float scale = 1.0f;

    private static long spent;
    private static long windowStart = System.nanoTime();

    private static long started;

    /** Starts timing a measured section. */
    public static void begin() {
        // A second begin() before end() overwrites this, so sections must not nest.
        started = System.nanoTime();
    }

    /** Stops timing a measured section and adds it to the current window. */
    public static void end() {
        spent += System.nanoTime() - started;
    }

    /** Re-evaluates the quality scale once at least a second has passed. */
    public static void tick(Minecraft mc) {
        long now = System.nanoTime();
        long window = now - windowStart;
        if (window < 1_000_000_000L) {
            return;
        }

        double waveLoad = (double) spent / window; // fraction of elapsed time spent in measured sections
        // For example, 40 ms spent in a 1.2 s window gives a load of about 0.033, just over the
        // back-off threshold.
        spent = 0;
        windowStart = now;

        if (!WavifyConfig.autoPerformance) {
            scale = 1.0f;
            return;
        }

        // never chase the uncapped (260fps) pseudo-value; 60 is plenty to defend
        int limit = mc.options.framerateLimit().get();
        // A limit of 144 gives a target of 60, while a limit of 30 keeps the target at 30.
        int target = Math.min(60, limit >= 260 ? 60 : limit);
        int fps = mc.getFps();

        // With a target of 60, scale backs off below 54 fps and ramps up from 58.2 fps. Between
        // those, with load between 1% and 3%, scale holds. Five misses take it from 1.0 to the
        // 0.25 floor, and fifteen good seconds bring it back.
        if (fps < target * 0.9f && waveLoad > 0.03) {
            // we're missing the target and the waves are eating time -> back off
            scale = Math.max(0.25f, scale - 0.15f);
        } else if (fps >= target * 0.97f || waveLoad < 0.01) {
            // delivering frames or barely costing anything -> ramp back up
            scale = Math.min(1.0f, scale + 0.05f);
        }
    }

    public static float scale() {
        return scale;
    }

    /** Effective effects amount after applying frame-aware scaling on top of the user setting. */
    public static float effects() {
        return (float) WavifyConfig.effectsAmount * scale;
    }

    /** Stochastically rounds {@code amount} so fractional per-tick budgets still emit on average. */
    public static int roll(float amount, RandomSource random) {
        int whole = Mth.floor(amount);
        // An amount of 2.3 returns 3 with 30% chance, otherwise 2.
        return random.nextFloat() < (amount - whole) ? whole + 1 : whole;
    }
}
