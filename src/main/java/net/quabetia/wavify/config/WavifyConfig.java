package net.quabetia.wavify.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.quabetia.wavify.Wavify;
import net.quabetia.wavify.wave.RiverStyle;

public final class WavifyConfig {

    /** Where the wave color comes from: the biome's water or {@link #customColor}. */
    public enum ColorSource { BIOME, CUSTOM }

    /**
     * Quality presets. Selecting a preset writes its values into the individual options;
     * tweaking an individual option away from a preset flips this to {@link #CUSTOM}
     * (see settleQuality).
     */
    public enum Quality {
        /**
         * Each preset's values must fit the screen's ranges: chunk radius 3..16, river radius
         * 16..128, density 0..20, effects 0..2.
         */
        PERFORMANCE(3, 32, 2.0, 0.4),
        BALANCED(5, 56, 4.0, 1.0),
        FANCY(6, 72, 5.0, 1.4),
        ULTRA(8, 96, 7.0, 2.0),
        /**
         * CUSTOM's zeros are never written or matched, because settleQuality returns before using
         * them.
         */
        CUSTOM(0, 0, 0.0, 0.0);

        final int chunks, riverRadius;
        final double riverDensity, effects;

        Quality(int chunks, int riverRadius, double riverDensity, double effects) {
            this.chunks = chunks; this.riverRadius = riverRadius;
            this.riverDensity = riverDensity; this.effects = effects;
        }

        /**
         * Doubles match within 1e-4 so values rebuilt from JSON or slider percentages still count
         * as the preset.
         */
        boolean matches() {
            return chunkRadius == chunks && riverWaveSpawnRadius == riverRadius
                    && Math.abs(riverWaveDensity - riverDensity) < 1e-4
                    && Math.abs(effectsAmount - effects) < 1e-4;
        }

        void write() {
            chunkRadius = chunks; riverWaveSpawnRadius = riverRadius;
            riverWaveDensity = riverDensity; effectsAmount = effects;
        }
    }

    // quality
    public static Quality quality = Quality.BALANCED;
    public static boolean autoPerformance = true;
    /**
     * Together with chunkRadius, riverWaveSpawnRadius and riverWaveDensity, these defaults equal
     * BALANCED, so a fresh config stays on BALANCED.
     */
    public static double effectsAmount = 1.0;

    // simulation
    public static boolean boatWakes = true;
    public static boolean entityRipples = true;
    public static boolean waterfallMist = true;
    public static boolean rainRipples = true;
    public static boolean iceAndSlush = true;
    public static boolean autoShaderOffsets = true;
    public static boolean enableOceanWaves = true;
    public static int chunkRadius = 5;
    public static int chunkUpdatesRescanAmount = 50;
    public static int spawnDistance = 8;
    public static double weatherIntensity = 1.0;
    public static double waveOpacity = 1.0;
    public static double foamOpacity = 1.0;
    public static boolean fullMoonGlow = false;
    public static ColorSource colorSource = ColorSource.BIOME;
    /** 0xRRGGBB tint used when {@link #colorSource} is CUSTOM. */
    public static int customColor = 0x3F76E4;
    public static String biomeColorOverrides = "";
    public static boolean enableWetOverlay = true;
    public static int wetSandDryTime = 100;
    // rivers
    public static boolean enableRiverWaves = true;
    public static RiverStyle riverWaveStyle = RiverStyle.CREST;
    public static int riverWaveSpawnRadius = 56;
    public static double riverWaveDensity = 4.0;
    public static int riverWaveTravelBlocks = 18;
    public static double waveYOffset = 0.0;
    public static double riverWaveYOffset = 0.0;

    public static double shaderWaveYSink = -0.3;

    public static boolean enableWaveSounds = true;
    /** 0..1 volume scale. */
    public static double waveSoundVolume = 1.0;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private WavifyConfig() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("wavify.json");
    }

    public static void load() {
        Path path = file();
        if (Files.exists(path)) {
            try {
                // Missing keys keep their defaults and unknown keys are ignored; a failure partway
                // keeps fields already set.
                JsonObject json = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
                for (Field field : entries()) {
                    JsonElement value = json.get(field.getName());
                    if (value != null) {
                        Object read = GSON.fromJson(value, field.getGenericType());
                        // An enum name with no constant reads as null; that field keeps its
                        // default. A JSON null for a primitive field throws and is caught like a
                        // parse error.
                        if (read != null || value.isJsonNull()) {
                            field.set(null, read);
                        }
                    }
                }
            } catch (IOException | IllegalAccessException | RuntimeException e) {
                Wavify.LOGGER.warn("could not read {}, keeping defaults", path, e);
            }
        }
        // Passing the current preset writes nothing; a file whose values disagree with its preset
        // flips to CUSTOM. Saving then rewrites the file with every field.
        settleQuality(quality);
        save();
    }

    /**
     * Keeps the quality preset and the tunables it writes from drifting apart:
     * selecting a different preset writes its values, and any individual tunable
     * straying from the unchanged preset flips the state to CUSTOM.
     */
    public static void settleQuality(Quality before) {
        if (quality == Quality.CUSTOM) return;
        // A newly chosen preset overwrites individual values, including ones edited in the same
        // save.
        if (quality != before) {
            quality.write();
        } else if (!quality.matches()) {
            quality = Quality.CUSTOM;
        }
    }

    public static void save() {
        Path path = file();
        JsonObject json = new JsonObject();
        try {
            for (Field field : entries()) {
                json.add(field.getName(), GSON.toJsonTree(field.get(null), field.getGenericType()));
            }
            Files.writeString(path, GSON.toJson(json));
        } catch (IOException | IllegalAccessException e) {
            Wavify.LOGGER.warn("could not save {}", path, e);
        }
    }

    /** The config fields (public, static, non-final), discovered by reflection. */
    private static List<Field> entries() {
        // Only public static non-final fields are options, so GSON is excluded and any new public
        // static field is saved and loaded by name.
        List<Field> out = new ArrayList<>();
        for (Field field : WavifyConfig.class.getDeclaredFields()) {
            int mods = field.getModifiers();
            if (Modifier.isPublic(mods) && Modifier.isStatic(mods) && !Modifier.isFinal(mods)) {
                out.add(field);
            }
        }
        return out;
    }
}
