package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** Plain stand-in for Minecraft 26.1's Camera: where it looks from. */
public class Camera {
    private final Vec3 position;

    public Camera(Vec3 position) {
        this.position = position;
    }

    public Vec3 position() {
        return position;
    }
}
