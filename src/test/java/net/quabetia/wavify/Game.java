package net.quabetia.wavify;

import com.mojang.blaze3d.vertex.BufferBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.quabetia.wavify.config.WavifyConfig;

/** The stand-in game as the tests start it: the mod booted once through the loader, and one client. */
public final class Game {
    public static final Path DIR;
    public static final Minecraft MC;
    private static final Map<Field, Object> LOADED = new HashMap<>();

    static {
        try {
            DIR = Files.createTempDirectory("wavify");
            FabricLoader.launch(DIR);
            for (Field field : WavifyConfig.class.getFields()) {
                if (!Modifier.isFinal(field.getModifiers())) {
                    LOADED.put(field, field.get(null));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MC = new Minecraft();
    }

    private Game() {
    }

    /** Puts the options back as the mod loaded them. */
    public static void reset() throws IllegalAccessException {
        for (Map.Entry<Field, Object> option : LOADED.entrySet()) {
            option.getKey().set(null, option.getValue());
        }
    }

    /** A new current level: water at y 62 and 63 on stone for |x|, |z| up to radius, the player above the middle. */
    public static ClientLevel lake(int radius) throws IllegalAccessException {
        reset();
        ClientLevel level = new ClientLevel();
        fill(level, -radius, -radius, radius, radius, 63, Blocks.WATER);
        LocalPlayer player = new LocalPlayer(level);
        player.snapTo(0.5, 70.0, 0.5);
        level.addEntity(player);
        MC.level = level;
        MC.player = player;
        return level;
    }

    /** Stone at y 61, the state from 62 up to top. */
    public static void fill(ClientLevel level, int x0, int z0, int x1, int z1, int top, BlockState state) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                level.setBlock(new BlockPos(x, 61, z), Blocks.STONE);
                for (int y = 62; y <= top; y++) {
                    level.setBlock(new BlockPos(x, y, z), state);
                }
            }
        }
    }

    /** Ticks the client, then renders one frame. */
    public static BufferBuilder run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MC.tick();
        }
        BufferBuilder buffer = new BufferBuilder();
        MC.renderFrame(buffer, 0.5F);
        return buffer;
    }

    public static int quads(int ticks) {
        return run(ticks).vertices.size() / 4;
    }
}
