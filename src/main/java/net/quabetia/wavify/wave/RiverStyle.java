package net.quabetia.wavify.wave;

import net.minecraft.util.RandomSource;

/**
 * How one river stretch breaks. Each style is a table of shaping numbers, kept together here
 * instead of being scattered through the maths.
 */
public enum RiverStyle {

    /** Automatic choice; see {@link #pick}. */
    AUTO(1, 11, 1.0f, 1.0f, 0.62f, 1.0f, 0.64f, 1.12f, 0.055f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f),

    /** The default crest. */
    CREST(5, 11, 1.0f, 1.0f, 0.62f, 1.0f, 0.64f, 1.12f, 0.055f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f),

    /** Thin, single-column seams with no spread or curve. */
    STREAKS(1, 1, 0.0f, 0.0f, 0.22f, 0.22f, 1.2f, 1.2f, 0.0f, 0.3f, 1.8f, 3.5f, 0.55f, 0.85f, 0.0f),

    /** Wider, slower, rounded humps. */
    SWELL(7, 13, 1.35f, 0.15f, 1.0f, 1.0f, 0.8f, 0.9f, 0.02f, 0.6f, 0.55f, 0.4f, 0.45f, 1.6f, 0.0f),

    /** A dense, fast face with spray. */
    RAPIDS(3, 3, 0.55f, 1.6f, 0.7f, 0.85f, 0.55f, 0.75f, 0.09f, 2.2f, 2.0f, 1.6f, 1.2f, 0.75f, 0.04f);

    /** Column count range. */
    public final int minColumns;
    public final int maxColumns;

    public final float spread;
    public final float curve;
    /** Width at the start and at the end. */
    public final float widthIn;
    public final float widthOut;
    /** Length at the start and at the end. */
    public final float lengthIn;
    public final float lengthOut;
    public final float lift;
    public final float pulse;
    public final float speed;
    public final float density;
    public final float foam;
    public final float travel;
    /** Chance of spray. */
    public final float sprayChance;

    /**
     * Constants list values in this parameter order, not the field assignment order below. Columns
     * come first, then spread, curve, widths, lengths, lift, pulse, speed, density, foam, travel
     * and spray chance.
     */
    RiverStyle(int minColumns, int maxColumns, float spread, float curve, float widthIn, float widthOut,
               float lengthIn, float lengthOut, float lift, float pulse,
               float speed, float density, float foam, float travel, float sprayChance) {
        this.minColumns = minColumns;
        this.maxColumns = maxColumns;
        this.pulse = pulse;
        this.sprayChance = sprayChance;
        this.travel = travel;
        this.spread = spread;
        this.curve = curve;
        this.widthIn = widthIn;
        this.widthOut = widthOut;
        this.lengthIn = lengthIn;
        this.lengthOut = lengthOut;
        this.lift = lift;
        this.speed = speed;
        this.density = density;
        this.foam = foam;
    }

    /** Spacing for this style; denser styles use a smaller value. */
    public double spacing() {
        return switch (this) {
            case STREAKS -> 2.0;
            case SWELL -> 8.0;
            case RAPIDS -> 3.5;
            // AUTO and CREST both use 5.0.
            default -> 5.0;
        };
    }

    /**
     * Picks a style from the river's measured width and depth, with a little randomness so
     * it still feels like variety. Narrow or shallow stretches become {@link #RAPIDS}, wide and
     * deep ones tend towards {@link #SWELL}, and {@link #CREST} is the fallback.
     */
    public static RiverStyle pick(int width, int depth, boolean flowing, float storm, RandomSource random) {
        // Checked first, so narrow stretches never reach the other styles. Width four or less that
        // isn't rapids falls to CREST, because SWELL needs 8 and STREAKS needs 5. A random draw
        // happens here only when not flowing and deeper than 2. A storm of 1 gives a 60% chance.
        if (width <= 4 && (flowing || depth <= 2 || random.nextFloat() < storm * 0.6f)) return RAPIDS;
        // Calmer weather favours the big swells; storms make them less likely.
        if (width >= 8 && depth >= 3 && random.nextFloat() > storm) return SWELL;
        if (width >= 5 && random.nextFloat() < 0.30f) return STREAKS;
        // pick never returns AUTO.
        return CREST;
    }
}
