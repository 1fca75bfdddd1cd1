package net.minecraft.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.LevelRenderEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/**
 * Plain stand-in for Minecraft 26.1's client: it holds the level and the player, ticks the level (then Fabric's
 * end-of-level-tick event) and renders a frame (Fabric's render event into the given buffer). It keeps no
 * clock: a run or a test sets {@link #fps}.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public ClientLevel level;
    public LocalPlayer player;
    public int fps = 60;
    private final TextureAtlas blocks = new TextureAtlas();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public int getFps() {
        return fps;
    }

    /** Only the block atlas is modelled. */
    public Function<Identifier, TextureAtlasSprite> getTextureAtlas(Identifier location) {
        return blocks::getSprite;
    }

    public void tick() {
        level.tick();
        ClientTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
    }

    public void renderFrame(VertexConsumer buffer, float partialTick) {
        Camera camera = new Camera(new Vec3(player.getX(), player.getY() + 1.62, player.getZ()));
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.invoker().afterTranslucentTerrain(new LevelRenderContext(camera, buffer, partialTick));
    }
}
