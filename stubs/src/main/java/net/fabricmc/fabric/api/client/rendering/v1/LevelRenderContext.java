package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;

/** Plain stand-in for Fabric API's level render context: the camera, the buffer to draw into, the partial tick. */
public record LevelRenderContext(Camera camera, VertexConsumer buffer, float partialTick) {
}
