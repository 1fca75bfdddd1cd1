package com.mojang.blaze3d.vertex;

/** Plain stand-in for Minecraft 26.1's VertexConsumer: the calls that write one vertex. */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(float red, float green, float blue, float alpha);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setLight(int light);

    VertexConsumer setNormal(float x, float y, float z);
}
