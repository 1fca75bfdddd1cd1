package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Plain stand-in for Minecraft 26.1's Entity: a box that moves by its delta each tick, keeping its old position. */
public class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final Level level;
    private final float width;
    private final float height;
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Entity vehicle;

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Places the entity with its old position there too, as on spawning. */
    public void snapTo(double x, double y, double z) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    /** Every entity faces south: no rotation is modelled. */
    public float getYRot() {
        return 0.0F;
    }

    public float getBbWidth() {
        return width;
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /**
     * Always succeeds, unlike the game's, which can refuse.
     */
    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isSpectator() {
        return false;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    /**
     * The game's Entity.tick only runs baseTick; here every entity moves by its delta with no
     * collision, gravity or drag.
     */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z);
    }
}
