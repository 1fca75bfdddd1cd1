/*
 * Unlike the game's own Main, which reads launch options and starts the real client, this one
 * builds a fixed rainy scene, runs 200 ticks with one render each, and prints the particle counts
 * and quads drawn. It then prints the mod's settings screen and saves it.
 */
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

/**
 * Stand-in for the game's start, doing the host's part only: boots the loader (the mixin agent has already run),
 * builds a small level (a lake in the rain with a waterfall and a boat crossing it, a frozen pond, the player),
 * ticks and renders it, then opens the mod's settings through Mod Menu's entrypoint and saves them.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.launch(Path.of(args.length > 0 ? args[0] : ""));
        Minecraft mc = new Minecraft();
        ClientLevel level = new ClientLevel();
        mc.level = level;
        Holder<Biome> frozen = Holder.direct(new Biome(-0.5F));
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                boolean lake = Math.abs(x) <= 20 && Math.abs(z) <= 20;
                boolean pond = x >= 28 && x <= 36 && Math.abs(z) <= 4;
                for (int y = 60; y <= 63; y++) {
                    level.setBlock(new BlockPos(x, y, z), y > 60 && (lake || pond) ? Blocks.WATER : Blocks.STONE);
                }
                if (pond) {
                    level.setBiome(x, z, frozen);
                }
            }
        }
        // A cliff east of the lake with water pouring five blocks down into it.
        for (int y = 64; y <= 69; y++) {
            for (int z = -2; z <= 2; z++) {
                level.setBlock(new BlockPos(21, y, z), Blocks.STONE);
            }
            level.setBlock(new BlockPos(20, y, 0), y == 69 ? Blocks.WATER : Blocks.FALLING_WATER);
        }
        level.setRainLevel(1.0F);
        LocalPlayer player = new LocalPlayer(level);
        player.snapTo(0.5, 64.0, -23.5);
        mc.player = player;
        level.addEntity(player);
        AbstractBoat boat = new AbstractBoat(level);
        boat.snapTo(-18.0, 63.6, 8.0);
        boat.setDeltaMovement(0.3, 0.0, 0.0);
        level.addEntity(boat);

        int quads = 0;
        int lastFrame = 0;
        for (int tick = 0; tick < 200; tick++) {
            mc.tick();
            BufferBuilder buffer = new BufferBuilder();
            mc.renderFrame(buffer, 0.5F);
            lastFrame = buffer.vertices.size() / 4;
            quads += lastFrame;
        }
        Map<String, Integer> particles = new TreeMap<>();
        level.particles.forEach(p -> particles.merge(p.type().toString(), 1, Integer::sum));
        System.out.println("200 ticks: particles added " + particles);
        System.out.println("quads drawn: " + quads + " in all, " + lastFrame + " in the last frame");

        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(new Screen(Component.literal("Mods")));
        System.out.println("settings screen '" + screen.getTitle().getString() + "' over '" + screen.getParent().getTitle().getString() + "':");
        for (ConfigCategory category : screen.getCategories()) {
            System.out.println("  [" + category.getCategoryKey().getString() + "]");
            for (ConfigEntry<?> entry : category.getEntries()) {
                String tooltip = entry.getTooltip().length > 0 ? "  (" + entry.getTooltip()[0].getString() + ")" : "";
                System.out.println("    " + entry.getFieldName().getString() + ": " + entry.getText().getString() + tooltip);
            }
        }
        System.out.println("saved: " + screen.save() + ", config file " + FabricLoader.getInstance().getConfigDir().resolve("wavify.json").toAbsolutePath());
    }
}
