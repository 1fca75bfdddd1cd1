/*
 * Keeps each vertex as an object in a public list, not as encoded bytes as the game's builder
 * does.
 */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Plain stand-in for Minecraft 26.1's BufferBuilder: it records the vertices written to it; nothing is drawn. */
public class BufferBuilder implements VertexConsumer {
    public static final class Vertex {
        public float x;
        public float y;
        public float z;
        public float red;
        public float green;
        public float blue;
        public float alpha;
        public float u;
        public float v;
        public int light;
        public float normalY;
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private Vertex last;

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        last = new Vertex();
        last.x = x;
        last.y = y;
        last.z = z;
        vertices.add(last);
        return this;
    }

    @Override
    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        last.red = red;
        last.green = green;
        last.blue = blue;
        last.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        last.u = u;
        last.v = v;
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        last.light = light;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        // Only y is kept here; x and z are dropped.
        last.normalY = y;
        return this;
    }
}
