/*
 * Tests WavifyConfig's file handling, quality presets and Mod Menu screen. Before each test the
 * fields go back to their loaded values; load writes JSON straight into wavify.json and calls
 * WavifyConfig.load, after which the fields and the rewritten file are checked. Screen tests open
 * the first "modmenu" entrypoint, find entries by label, set them and save.
 */
package net.quabetia.wavify.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.quabetia.wavify.Game;
import net.quabetia.wavify.config.WavifyConfig.Quality;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * This is the same file the mod uses; it is only rewritten by the next load or save, never
     * reset.
     */
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("wavify.json");

    @BeforeEach
    void reset() throws Exception {
        Game.reset();
    }

    private void load(String json) throws Exception {
        Files.writeString(file, json);
        WavifyConfig.load();
    }

    @Test
    void fileKeepsDefaultsForMissingKeysAndIgnoresUnknownOnes() throws Exception {
        // Unknown keys are dropped and missing ones keep their defaults, and the file saved
        // afterwards holds the merged set: boatWakes true, no nonsense.
        load("{\"foamOpacity\": 0.5, \"rainRipples\": false, \"colorSource\": \"CUSTOM\", \"nonsense\": 3}");
        assertEquals(0.5, WavifyConfig.foamOpacity);
        assertFalse(WavifyConfig.rainRipples);
        assertEquals(WavifyConfig.ColorSource.CUSTOM, WavifyConfig.colorSource);
        assertTrue(WavifyConfig.boatWakes);
        String saved = Files.readString(file);
        assertTrue(saved.contains("\"boatWakes\": true") && saved.contains("\"foamOpacity\": 0.5") && !saved.contains("nonsense"));
    }

    @Test
    void brokenFileKeepsDefaultsAndTheFieldsAlreadyRead() throws Exception {
        // The null stops reading at effectsAmount: autoPerformance, read before it, becomes false,
        // while effectsAmount and the later boatWakes keep their defaults.
        load("{\"autoPerformance\": false, \"effectsAmount\": null, \"boatWakes\": false}");
        assertFalse(WavifyConfig.autoPerformance);
        assertEquals(1.0, WavifyConfig.effectsAmount);
        assertTrue(WavifyConfig.boatWakes);
        // Text that is not JSON changes no field, and the file is rewritten with every option,
        // waveSoundVolume among them.
        load("not json {");
        assertFalse(WavifyConfig.autoPerformance);
        assertTrue(Files.readString(file).contains("\"waveSoundVolume\""));
        // Unknown enum names fall back to BALANCED and BIOME without stopping the keys after them.
        load("{\"quality\": \"ULTRAA\", \"colorSource\": \"GREEN\", \"foamOpacity\": 0.5}");
        assertEquals(Quality.BALANCED, WavifyConfig.quality);
        assertEquals(WavifyConfig.ColorSource.BIOME, WavifyConfig.colorSource);
        assertEquals(0.5, WavifyConfig.foamOpacity);
    }

    @Test
    void presetsWriteTheirValuesAndDriftFlipsToCustom() throws Exception {
        // With quality moved to ULTRA and the previous preset BALANCED passed in, settleQuality
        // writes ULTRA's values: radius 8, amount 2.0.
        WavifyConfig.quality = Quality.ULTRA;
        WavifyConfig.settleQuality(Quality.BALANCED);
        assertEquals(8, WavifyConfig.chunkRadius);
        assertEquals(2.0, WavifyConfig.effectsAmount);
        WavifyConfig.riverWaveDensity = 6.0;
        // With the preset unchanged, a value off it flips quality to CUSTOM, and settling again
        // then leaves density at 6.0.
        WavifyConfig.settleQuality(Quality.ULTRA);
        assertEquals(Quality.CUSTOM, WavifyConfig.quality);
        WavifyConfig.settleQuality(Quality.ULTRA);
        assertEquals(6.0, WavifyConfig.riverWaveDensity);
        // On load, a file whose values match FANCY keeps FANCY; radius 9 breaks the match and
        // turns it CUSTOM.
        load("{\"quality\": \"FANCY\", \"chunkRadius\": 6, \"riverWaveSpawnRadius\": 72, \"riverWaveDensity\": 5.0, \"effectsAmount\": 1.4}");
        assertEquals(Quality.FANCY, WavifyConfig.quality);
        load("{\"quality\": \"FANCY\", \"chunkRadius\": 9}");
        assertEquals(Quality.CUSTOM, WavifyConfig.quality);
    }

    private static ClothConfigScreen open() {
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        return (ClothConfigScreen) api.getModConfigScreenFactory().create(new Screen(Component.literal("Mods")));
    }

    @SuppressWarnings("unchecked")
    private static <T> ConfigEntry<T> entry(ClothConfigScreen screen, String label) {
        return (ConfigEntry<T>) screen.getCategories().stream().flatMap(c -> c.getEntries().stream())
                .filter(e -> e.getFieldName().getString().equals(label)).findFirst().orElseThrow();
    }

    @Test
    void screenFromModMenuShowsEveryOptionAndSavesToTheFile() throws Exception {
        ClothConfigScreen screen = open();
        List<ConfigCategory> categories = screen.getCategories();
        // Five categories in this order with 32 entries in all; each label and its single tooltip
        // line must be translated text, not a raw wavify. key.
        assertEquals(List.of("Waves", "Appearance", "Rivers", "Effects", "Sounds"), categories.stream().map(c -> c.getCategoryKey().getString()).toList());
        assertEquals(32, categories.stream().mapToInt(c -> c.getEntries().size()).sum());
        for (ConfigCategory category : categories) {
            for (ConfigEntry<?> e : category.getEntries()) {
                assertFalse(e.getFieldName().getString().startsWith("wavify."), e.getFieldName().getString());
                assertEquals(1, e.getTooltip().length);
                assertFalse(e.getTooltip()[0].getString().startsWith("wavify."));
            }
        }
        assertEquals("Balanced", entry(screen, "Quality Preset").getText().getString());
        assertEquals("Biome", entry(screen, "Wave Color").getText().getString());
        assertEquals("100%", entry(screen, "Foam Opacity").getText().getString());

        // Picking FANCY and saving applies FANCY's radius 6, the 40% slider is stored as 0.4, and
        // the file receives both changes.
        entry(screen, "Quality Preset").setValue(Quality.FANCY);
        entry(screen, "Foam Opacity").setValue(40);
        entry(screen, "Rain Ripples").setValue(false);
        assertTrue(screen.save());
        assertEquals(Quality.FANCY, WavifyConfig.quality);
        assertEquals(6, WavifyConfig.chunkRadius);
        assertEquals(0.4, WavifyConfig.foamOpacity, 1e-9);
        String saved = Files.readString(file);
        assertTrue(saved.contains("\"FANCY\"") && saved.contains("\"rainRipples\": false"));
    }

    @Test
    void sliderMovedOffThePresetSavesCustomAndAFieldOutOfRangeIsRefused() throws Exception {
        ClothConfigScreen screen = open();
        // Density 25 is refused, so save fails and the field keeps 4.0.
        entry(screen, "River Wave Density").setValue(25.0);
        assertFalse(screen.save());
        assertEquals(4.0, WavifyConfig.riverWaveDensity);
        entry(screen, "River Wave Density").setValue(4.0);
        // Effects amount 150% is stored as 1.5, which no longer matches Balanced, so the preset
        // saves as CUSTOM.
        entry(screen, "Effects Amount").setValue(150);
        assertTrue(screen.save());
        assertEquals(Quality.CUSTOM, WavifyConfig.quality);
        assertEquals(1.5, WavifyConfig.effectsAmount, 1e-9);
    }
}
