/*
 * Builds the Cloth Config settings screen over the static fields of WavifyConfig. Each entry opens
 * on the field's current value and writes back only through its save consumer when the user saves.
 * After those consumers run, the saving runnable reconciles the quality preset against the
 * individual tunables and writes the config file. Percent sliders convert between the stored
 * fractional doubles and whole percentages. Labels and tooltips come from translation keys under
 * wavify.configuration.
 */
package net.quabetia.wavify.config;

import java.util.Locale;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.quabetia.wavify.wave.RiverStyle;

/**
 * Cloth Config screen with the categories waves, appearance, rivers, effects and sounds.
 */
public final class WavifyConfigScreen {

    private WavifyConfigScreen() {}

    public static Screen create(Screen parent) {
        // Holds the preset in force when the screen opens. settleQuality compares the saved choice
        // against it to tell a newly picked preset from an unchanged one.
        WavifyConfig.Quality before = WavifyConfig.quality;
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("wavify.configuration.title"))
                .setSavingRunnable(() -> {
                    // Runs after the entries' save consumers, so quality and the tunables already
                    // hold the user's edits. Example: if BALANCED is kept and chunk radius moves
                    // from 5 to 7, matches fails and quality becomes CUSTOM. If FANCY is picked
                    // and chunk radius is also moved to 7, write instead sets FANCY's 6,
                    // discarding the 7.
                    WavifyConfig.settleQuality(before);
                    // Persists every config field, including any values settleQuality just
                    // rewrote.
                    WavifyConfig.save();
                });
        ConfigEntryBuilder entry = builder.entryBuilder();

        // --- waves
        ConfigCategory waves = builder.getOrCreateCategory(Component.translatable("wavify.configuration.waves"));
        // CUSTOM is selectable too, and then settleQuality leaves the tunables as entered.
        // Constant names map to keys such as wavify.configuration.quality.fancy for FANCY.
        waves.addEntry(entry.startEnumSelector(label("quality"), WavifyConfig.Quality.class, WavifyConfig.quality)
                .setDefaultValue(WavifyConfig.Quality.BALANCED).setTooltip(tip("quality"))
                .setEnumNameProvider(e -> Component.translatable("wavify.configuration.quality."
                        + e.name().toLowerCase(Locale.ROOT)))
                .setSaveConsumer(v -> WavifyConfig.quality = v).build());
        waves.addEntry(entry.startBooleanToggle(label("auto_performance"), WavifyConfig.autoPerformance)
                .setDefaultValue(true).setTooltip(tip("auto_performance"))
                .setSaveConsumer(v -> WavifyConfig.autoPerformance = v).build());
        waves.addEntry(entry.startBooleanToggle(label("enable_ocean_waves"), WavifyConfig.enableOceanWaves)
                .setDefaultValue(true).setTooltip(tip("enable_ocean_waves"))
                .setSaveConsumer(v -> WavifyConfig.enableOceanWaves = v).build());
        // The 3..16 range holds every preset's chunk count (3, 5, 6, 8). This default of 5, like
        // the defaults of the river radius, river density and effects entries, equals BALANCED's
        // value, so resetting those four with BALANCED selected keeps the preset matching.
        waves.addEntry(entry.startIntSlider(label("chunk_radius"), WavifyConfig.chunkRadius, 3, 16).setDefaultValue(5)
                .setTooltip(tip("chunk_radius"))
                .setSaveConsumer(v -> WavifyConfig.chunkRadius = v).build());
        waves.addEntry(entry.startIntField(label("chunk_updates_rescan_amount"), WavifyConfig.chunkUpdatesRescanAmount).setMin(1).setMax(1024).setDefaultValue(50)
                .setTooltip(tip("chunk_updates_rescan_amount"))
                .setSaveConsumer(v -> WavifyConfig.chunkUpdatesRescanAmount = v).build());
        waves.addEntry(entry.startIntSlider(label("spawn_distance"), WavifyConfig.spawnDistance, 4, 32)
                .setDefaultValue(8).setTooltip(tip("spawn_distance"))
                .setSaveConsumer(v -> WavifyConfig.spawnDistance = v).build());
        waves.addEntry(entry.startDoubleField(label("weather_intensity"), WavifyConfig.weatherIntensity).setMin(0.0).setMax(2.0)
                .setDefaultValue(1.0).setTooltip(tip("weather_intensity"))
                .setSaveConsumer(v -> WavifyConfig.weatherIntensity = v).build());

        // --- appearance: opacity + color + wetness
        ConfigCategory looks = builder.getOrCreateCategory(Component.translatable("wavify.configuration.appearance"));
        // Opacity is stored as a 0..1 fraction but edited as a whole percentage. A stored 0.456
        // opens as 46 and is written back as 0.46.
        looks.addEntry(entry.startIntSlider(label("wave_opacity"), percent(WavifyConfig.waveOpacity), 0, 100)
                .setDefaultValue(100).setTextGetter(WavifyConfigScreen::percentText)
                .setTooltip(tip("wave_opacity"))
                .setSaveConsumer(v -> WavifyConfig.waveOpacity = v / 100.0).build());
        looks.addEntry(entry.startIntSlider(label("foam_opacity"), percent(WavifyConfig.foamOpacity), 0, 100)
                .setDefaultValue(100).setTextGetter(WavifyConfigScreen::percentText)
                .setTooltip(tip("foam_opacity"))
                .setSaveConsumer(v -> WavifyConfig.foamOpacity = v / 100.0).build());
        // Constants display through keys such as wavify.configuration.color_source.biome for
        // BIOME.
        looks.addEntry(entry.startEnumSelector(label("color_source"), WavifyConfig.ColorSource.class, WavifyConfig.colorSource)
                .setDefaultValue(WavifyConfig.ColorSource.BIOME).setTooltip(tip("color_source"))
                .setEnumNameProvider(e -> Component.translatable("wavify.configuration.color_source."
                        + e.name().toLowerCase(Locale.ROOT)))
                .setSaveConsumer(v -> WavifyConfig.colorSource = v).build());
        // The color field edits the packed 0xRRGGBB int directly, and its default equals the
        // field's initial value.
        looks.addEntry(entry.startColorField(label("custom_color"), WavifyConfig.customColor)
                .setDefaultValue(0x3F76E4).setTooltip(tip("custom_color"))
                .setSaveConsumer(v -> WavifyConfig.customColor = v).build());
        // Free text, saved exactly as typed; nothing on this screen checks its format.
        looks.addEntry(entry.startStrField(label("biome_color_overrides"), WavifyConfig.biomeColorOverrides)
                .setDefaultValue("").setTooltip(tip("biome_color_overrides"))
                .setSaveConsumer(v -> WavifyConfig.biomeColorOverrides = v).build());
        looks.addEntry(entry.startDoubleField(label("wave_y_offset"), WavifyConfig.waveYOffset).setMin(-1.0).setMax(1.0)
                .setDefaultValue(0.0).setTooltip(tip("wave_y_offset"))
                .setSaveConsumer(v -> WavifyConfig.waveYOffset = v).build());
        looks.addEntry(entry.startDoubleField(label("shader_wave_y_sink"), WavifyConfig.shaderWaveYSink).setMin(-0.5).setMax(0.5)
                .setDefaultValue(-0.3).setTooltip(tip("shader_wave_y_sink"))
                .setSaveConsumer(v -> WavifyConfig.shaderWaveYSink = v).build());
        looks.addEntry(entry.startBooleanToggle(label("auto_shader_offsets"), WavifyConfig.autoShaderOffsets)
                .setDefaultValue(true).setTooltip(tip("auto_shader_offsets"))
                .setSaveConsumer(v -> WavifyConfig.autoShaderOffsets = v).build());
        looks.addEntry(entry.startBooleanToggle(label("enable_wet_overlay"), WavifyConfig.enableWetOverlay)
                .setDefaultValue(true).setTooltip(tip("enable_wet_overlay"))
                .setSaveConsumer(v -> WavifyConfig.enableWetOverlay = v).build());
        looks.addEntry(entry.startIntSlider(label("wet_sand_dry_time"), WavifyConfig.wetSandDryTime, 0, 400)
                .setDefaultValue(100).setTooltip(tip("wet_sand_dry_time"))
                .setSaveConsumer(v -> WavifyConfig.wetSandDryTime = v).build());
        looks.addEntry(entry.startBooleanToggle(label("full_moon_glow"), WavifyConfig.fullMoonGlow)
                .setDefaultValue(false).setTooltip(tip("full_moon_glow"))
                .setSaveConsumer(v -> WavifyConfig.fullMoonGlow = v).build());

        // --- rivers
        ConfigCategory rivers = builder.getOrCreateCategory(Component.translatable("wavify.configuration.rivers"));
        rivers.addEntry(entry.startBooleanToggle(label("enable_river_waves"), WavifyConfig.enableRiverWaves)
                .setDefaultValue(true).setTooltip(tip("enable_river_waves"))
                .setSaveConsumer(v -> WavifyConfig.enableRiverWaves = v).build());
        // Unlike the quality and color source selectors, this selector sets no name provider, so
        // Cloth Config's default naming for the constants applies.
        rivers.addEntry(entry.startEnumSelector(label("river_wave_style"), RiverStyle.class, WavifyConfig.riverWaveStyle)
                .setDefaultValue(RiverStyle.CREST).setTooltip(tip("river_wave_style"))
                .setSaveConsumer(v -> WavifyConfig.riverWaveStyle = v).build());
        // The 16..128 range holds every preset radius, from 32 to 96.
        rivers.addEntry(entry.startIntSlider(label("river_wave_spawn_radius"), WavifyConfig.riverWaveSpawnRadius, 16, 128)
                .setDefaultValue(56).setTooltip(tip("river_wave_spawn_radius"))
                .setSaveConsumer(v -> WavifyConfig.riverWaveSpawnRadius = v).build());
        // The 0..20 bounds hold every preset density, from 2.0 to 7.0.
        rivers.addEntry(entry.startDoubleField(label("river_wave_density"), WavifyConfig.riverWaveDensity).setMin(0.0).setMax(20.0)
                .setDefaultValue(4.0).setTooltip(tip("river_wave_density"))
                .setSaveConsumer(v -> WavifyConfig.riverWaveDensity = v).build());
        rivers.addEntry(entry.startIntSlider(label("river_wave_travel_blocks"), WavifyConfig.riverWaveTravelBlocks, 4, 48)
                .setDefaultValue(18).setTooltip(tip("river_wave_travel_blocks"))
                .setSaveConsumer(v -> WavifyConfig.riverWaveTravelBlocks = v).build());
        rivers.addEntry(entry.startDoubleField(label("river_wave_y_offset"), WavifyConfig.riverWaveYOffset).setMin(-1.0)
                .setMax(1.0).setDefaultValue(0.0).setTooltip(tip("river_wave_y_offset"))
                .setSaveConsumer(v -> WavifyConfig.riverWaveYOffset = v).build());

        // --- effects
        ConfigCategory effects = builder.getOrCreateCategory(Component.translatable("wavify.configuration.effects"));
        // The slider goes up to 200% so presets above 1.0 fit: ULTRA's 2.0 shows as 200 and
        // FANCY's 1.4 as 140. Any tiny error from the percent round trip falls within the 1e-4
        // tolerance that Quality.matches allows.
        effects.addEntry(entry.startIntSlider(label("effects_amount"), percent(WavifyConfig.effectsAmount), 0, 200)
                .setDefaultValue(100).setTextGetter(WavifyConfigScreen::percentText)
                .setTooltip(tip("effects_amount"))
                .setSaveConsumer(v -> WavifyConfig.effectsAmount = v / 100.0).build());
        effects.addEntry(entry.startBooleanToggle(label("boat_wakes"), WavifyConfig.boatWakes)
                .setDefaultValue(true).setTooltip(tip("boat_wakes"))
                .setSaveConsumer(v -> WavifyConfig.boatWakes = v).build());
        effects.addEntry(entry.startBooleanToggle(label("entity_ripples"), WavifyConfig.entityRipples)
                .setDefaultValue(true).setTooltip(tip("entity_ripples"))
                .setSaveConsumer(v -> WavifyConfig.entityRipples = v).build());
        effects.addEntry(entry.startBooleanToggle(label("waterfall_mist"), WavifyConfig.waterfallMist)
                .setDefaultValue(true).setTooltip(tip("waterfall_mist"))
                .setSaveConsumer(v -> WavifyConfig.waterfallMist = v).build());
        effects.addEntry(entry.startBooleanToggle(label("rain_ripples"), WavifyConfig.rainRipples)
                .setDefaultValue(true).setTooltip(tip("rain_ripples"))
                .setSaveConsumer(v -> WavifyConfig.rainRipples = v).build());
        effects.addEntry(entry.startBooleanToggle(label("ice_and_slush"), WavifyConfig.iceAndSlush)
                .setDefaultValue(true).setTooltip(tip("ice_and_slush"))
                .setSaveConsumer(v -> WavifyConfig.iceAndSlush = v).build());

        // --- sounds
        ConfigCategory sounds = builder.getOrCreateCategory(Component.translatable("wavify.configuration.sounds"));
        sounds.addEntry(entry.startBooleanToggle(label("enable_wave_sounds"), WavifyConfig.enableWaveSounds)
                .setDefaultValue(true).setTooltip(tip("enable_wave_sounds"))
                .setSaveConsumer(v -> WavifyConfig.enableWaveSounds = v).build());
        // Volume tops out at 100%, matching the field's 0..1 scale.
        sounds.addEntry(entry.startIntSlider(label("wave_sound_volume"), percent(WavifyConfig.waveSoundVolume), 0, 100)
                .setDefaultValue(100).setTextGetter(WavifyConfigScreen::percentText)
                .setTooltip(tip("wave_sound_volume"))
                .setSaveConsumer(v -> WavifyConfig.waveSoundVolume = v / 100.0).build());

        // Building the screen changes no config value; nothing is written until the user saves.
        return builder.build();
    }

    /**
     * All labels share this prefix; for example, chunk_radius gives
     * wavify.configuration.chunk_radius.
     */
    private static Component label(String key) {
        return Component.translatable("wavify.configuration." + key);
    }

    /**
     * When the tooltip key has no translation in the current language, the entry gets an empty
     * array, so no tooltip appears instead of the raw key.
     */
    private static Component[] tip(String key) {
        String full = "wavify.configuration." + key + ".tooltip";
        return Language.getInstance().has(full) ? new Component[] {Component.translatable(full)} : new Component[0];
    }

    /**
     * Converts a stored fraction to the slider's integer by rounding to the nearest value: 0.456
     * gives 45.6, which rounds to 46.
     */
    private static int percent(double value) {
        return (int) Math.round(value * 100.0);
    }

    /**
     * Produces the slider caption, so a value of 46 reads as 46%.
     */
    private static Component percentText(int value) {
        return Component.literal(value + "%");
    }
}
