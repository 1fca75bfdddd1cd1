package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;

/**
 * Plain stand-in for the Fabric loader: the mods are the fabric.mod.json files on the class path; launching
 * makes the game's config dir and runs every mod's "main" entrypoint.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();
    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public static void launch(Path gameDir) throws IOException {
        INSTANCE.gameDir = gameDir;
        INSTANCE.mods.addAll(readMods());
        Files.createDirectories(INSTANCE.getConfigDir());
        for (ModInitializer initializer : INSTANCE.getEntrypoints("main", ModInitializer.class)) {
            initializer.onInitialize();
        }
    }

    /** Every fabric.mod.json on the class path; the mixin agent reads them too. */
    public static List<JsonObject> readMods() throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                out.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return out;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public List<String> modIds() {
        return mods.stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                try {
                    // Each name is loaded as a class and built with its no-argument constructor;
                    // the real loader also takes object entries with an adapter and Class::member
                    // references, which fail here.
                    out.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + name, e);
                }
            }
        }
        return out;
    }
}
