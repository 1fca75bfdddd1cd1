package net.quabetia.wavify.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.fabricmc.fabric.api.client.rendering.v1.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.quabetia.wavify.duck.WavifyWorld;

public final class WaveRenderer {
    private WaveRenderer() {
    }

    /** Draws the current level's surface effects each frame, after the translucent terrain (the water). */
    public static void register() {
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(context -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.level != null) {
                ((WavifyWorld) mc.level).wavify$wavifyWaveHandler().fx.render(context.buffer(), context.camera(), context.partialTick());
            }
        });
    }

    /** One white vertex with the given alpha, facing up. */
    public static void foam(VertexConsumer buffer, float x, float y, float z, float u, float v, float alpha, int light) {
        buffer.addVertex(x, y, z).setColor(1.0F, 1.0F, 1.0F, alpha).setUv(u, v).setLight(light).setNormal(0.0F, 1.0F, 0.0F);
    }
}
