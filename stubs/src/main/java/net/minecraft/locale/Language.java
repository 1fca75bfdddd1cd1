package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/** Plain stand-in for Minecraft 26.1's Language: en_us, read from each loaded mod's assets/&lt;id&gt;/lang/en_us.json. */
public final class Language {
    private static Language instance;

    private final Map<String, String> table = new HashMap<>();

    public static Language getInstance() {
        // The table is filled once, on the first call, from the mods the loader lists then; the
        // game instead reloads it with resources.
        if (instance == null) {
            instance = new Language();
            for (String id : FabricLoader.getInstance().modIds()) {
                try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                    if (in != null) {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                                .entrySet().forEach(e -> instance.table.put(e.getKey(), e.getValue().getAsString()));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return instance;
    }

    public boolean has(String key) {
        return table.containsKey(key);
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
