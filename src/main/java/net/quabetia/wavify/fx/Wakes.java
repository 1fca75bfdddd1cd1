/*
 * Each tick, finds every boat within 96 blocks of the player and keeps a Trail for it, keyed by
 * entity id. While the boat sits on the water surface, points are laid behind its stern at fixed
 * spacing, and foam, spray and splash particles are spawned in proportion to speed. Points expire
 * after LIFE ticks, and a trail is dropped once it is empty and its boat has been unseen for more
 * than 40 ticks. render draws each trail twice, once per side, pushing points outward along their
 * stored normal. strip then smooths that polyline and emits quads; the shared line list carries
 * points from render to strip.
 */
package net.quabetia.wavify.fx;

import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.phys.Vec3;
import net.quabetia.wavify.ClientState;
import net.quabetia.wavify.WavifyParticles;
import net.quabetia.wavify.config.WavifyConfig;
import net.quabetia.wavify.renderer.WaveRenderer;
import net.quabetia.wavify.sprite.WavifySprites;
import net.quabetia.wavify.util.FrameWatch;

/**
 * Boat wakes: two foam ribbons laid behind each boat that spread out and fade with age,
 * plus foam, spray and splash particles around the hull while it moves.
 */
public class Wakes {
    /**
     * Ticks a trail point lives; fade reaches zero at this age.
     */
    private static final int LIFE = 80;
    private static final double SPACING = 0.25;
    /**
     * Speed in blocks per tick at which rate reaches 1 and the sway scale saturates.
     */
    private static final float FULL = 0.38f;
    private static final float HULL = 0.62f;
    private static final float SPREAD = 0.18f;
    private static final double SWAY = 1.4;

    private final ClientLevel level;
    private final SurfaceFx fx;

    /**
     * nx and nz are the unit sideways normal at laying time, dist is cumulative ribbon length, and
     * gap marks the first point of a new ribbon segment.
     */
    private record Pt(double x, double y, double z, float nx, float nz, long born, float speed, float dist, int light, boolean gap) {
    }

    /**
     * lx and lz are the interpolation anchor, NaN until the first point. foam and spray carry
     * fractional particle counts between ticks, and left alternates the spray side.
     */
    private static final class Trail {
        final ArrayDeque<Pt> pts = new ArrayDeque<>();
        double lx = Double.NaN;
        double lz;
        boolean gap = true;
        long seen;
        float dist;
        float foam;
        float spray;
        boolean left;
    }

    private final Int2ObjectOpenHashMap<Trail> trails = new Int2ObjectOpenHashMap<>();
    /**
     * Scratch rows of {x, y, z relative to camera, alpha, half-width, light}, refilled for each
     * side of each trail.
     */
    private final List<float[]> line = new ArrayList<>();

    public Wakes(ClientLevel level, SurfaceFx fx) {
        this.level = level;
        this.fx = fx;
    }

    public void tick(LocalPlayer player, long time) {
        float amt = FrameWatch.effects();
        // Clearing on disable means re-enabling starts with fresh trails rather than stale points.
        if (!WavifyConfig.boatWakes || amt <= 0) {
            trails.clear();
            return;
        }
        RandomSource r = level.getRandom();

        for (Entity e : level.entitiesForRendering()) {
            if (!(e instanceof AbstractBoat boat) || boat.distanceToSqr(player) > 96 * 96) {
                continue;
            }
            Trail t = trails.computeIfAbsent(boat.getId(), id -> new Trail());
            t.seen = time;

            double dx = boat.getX() - boat.xo;
            double dz = boat.getZ() - boat.zo;
            // Horizontal movement since the previous tick; for example, dx 0.3 and dz 0.4 give
            // speed 0.5.
            float speed = (float) Math.sqrt(dx * dx + dz * dz);
            double dirX;
            double dirZ;
            // Below 0.01 the movement vector is too small to normalize usefully, so heading falls
            // back to yaw; yaw 0 gives direction (0, 1).
            if (speed > 0.01f) {
                dirX = dx / speed;
                dirZ = dz / speed;
            } else {
                float yaw = boat.getYRot() * Mth.DEG_TO_RAD;
                dirX = -Mth.sin(yaw);
                dirZ = Mth.cos(yaw);
            }
            // The normal is the heading turned a quarter turn, so heading (0, 1) gives normal (-1,
            // 0).
            float nx = (float) -dirZ;
            float nz = (float) dirX;
            double sx = boat.getX() - dirX * 0.7;
            double sz = boat.getZ() - dirZ * 0.7;
            double top = SurfaceFx.top(level, sx, sz, Mth.floor(boat.getY()));
            // With no surface, or the hull more than 0.7 blocks off it, the trail is marked broken
            // so the next laid point starts a new ribbon, and no particles spawn.
            if (Double.isNaN(top) || Math.abs(boat.getY() - top) > 0.7) {
                t.gap = true;
                continue;
            }

            if (speed >= 0.03f) {
                lay(t, sx, top, sz, nx, nz, time, speed);
            }

            // For example, speed 0.19 gives rate 0.5; the cap of 1.3 applies from about speed
            // 0.494 upward.
            float rate = Mth.clamp(speed / FULL, 0.0f, 1.3f);
            if (speed < 0.04f) {
                continue;
            }

            // Accumulator spawning: rate 1 with amt 1 adds 2.45, giving two puffs now and carrying
            // 0.45 to the next tick.
            t.foam += rate * 2.45f * amt;
            while (t.foam >= 1.0f) {
                t.foam -= 1.0f;
                double back = 0.2 + r.nextDouble() * 0.9;
                double side = (r.nextDouble() - 0.5) * 1.1;
                double px = boat.getX() - dirX * back + nx * side;
                double pz = boat.getZ() - dirZ * back + nz * side;
                float vx = (float) (dx * 0.6 + nx * r.nextGaussian() * 0.01);
                float vz = (float) (dz * 0.6 + nz * r.nextGaussian() * 0.01);
                float size = 0.28f + 0.12f * rate + r.nextFloat() * 0.08f;
                fx.puff(px, top, pz, vx, vz, size, size * 1.35f, 13 + r.nextInt(10), 0.88f);
            }

            // Spray grows with the square of rate; at rate 0.5 it adds 0.315 per tick, about one
            // puff every three to four ticks, alternating hull sides.
            t.spray += rate * rate * 1.26f * amt;
            while (t.spray >= 1.0f) {
                t.spray -= 1.0f;
                t.left = !t.left;
                int side = t.left ? 1 : -1;
                double along = -0.3 + r.nextDouble() * 1.0;
                double px = boat.getX() + dirX * along + nx * side * 0.66;
                double pz = boat.getZ() + dirZ * along + nz * side * 0.66;
                float out = 0.04f + 0.05f * rate + r.nextFloat() * 0.02f;
                float vx = (float) (dx * 0.5) + nx * side * out;
                float vz = (float) (dz * 0.5) + nz * side * out;
                float size = 0.22f + 0.1f * rate;
                fx.puff(px, top, pz, vx, vz, size, size * 1.6f, 8 + r.nextInt(6), 0.85f);
            }

            if (speed > 0.2f) {
                // Splashes at the bow only above speed 0.2; at speed 0.3 and amt 1 the amount
                // passed to roll is 0.546.
                int n = FrameWatch.roll((speed - 0.17f) * 4.2f * amt, r);
                for (int i = 0; i < n; i++) {
                    int side = r.nextBoolean() ? 1 : -1;
                    double bx = boat.getX() + dirX * 1.0 + nx * side * 0.5;
                    double bz = boat.getZ() + dirZ * 1.0 + nz * side * 0.5;
                    double out = 0.06 + r.nextDouble() * 0.08;
                    level.addParticle(WavifyParticles.SPLASH_PARTICLE, bx, top + 0.1, bz, nx * side * out + dirX * speed * 0.5, 0.1 + r.nextDouble() * 0.12, nz * side * out + dirZ * speed * 0.5);
                }
            }
        }

        // Points are appended in time order, so expired ones are always at the head. A trail whose
        // boat is still seen survives even with no points.
        trails.values().removeIf(trail -> {
            while (!trail.pts.isEmpty() && time - trail.pts.peekFirst().born() > LIFE) {
                trail.pts.pollFirst();
            }
            return trail.pts.isEmpty() && time - trail.seen > 40;
        });
    }

    /**
     * A first point, or one after a break, is laid alone and flagged gap, and it sets the anchor.
     * Otherwise points are interpolated every SPACING from the anchor toward the stern.
     */
    private void lay(Trail t, double sx, double top, double sz, float nx, float nz, long time, float speed) {
        if (Double.isNaN(t.lx) || t.gap) {
            t.pts.addLast(new Pt(sx, top + 0.02, sz, nx, nz, time, speed, t.dist, light(sx, top, sz), true));
            t.lx = sx;
            t.lz = sz;
            t.gap = false;
            return;
        }
        double ddx = sx - t.lx;
        double ddz = sz - t.lz;
        double len = Math.sqrt(ddx * ddx + ddz * ddz);
        // A jump over 4 blocks is treated as a teleport and breaks the ribbon instead of bridging
        // it.
        if (len > 4.0) {
            t.gap = true;
            return;
        }
        int steps = (int) (len / SPACING);
        // Under one spacing the anchor stays put, so short moves add up over several ticks.
        if (steps <= 0) {
            return;
        }
        // At most 8 points per tick. The anchor moves only by what was laid: len 0.6 lays 2 points
        // and carries 0.1, and len 3 lays 8 points (2 blocks), leaving 1 block for later ticks.
        steps = Math.min(steps, 8);
        int light = light(sx, top, sz);
        for (int i = 1; i <= steps; i++) {
            double f = (i * SPACING) / len;
            double px = t.lx + ddx * f;
            double pz = t.lz + ddz * f;
            t.dist += (float) SPACING;
            t.pts.addLast(new Pt(px, top + 0.02, pz, nx, nz, time, speed, t.dist, light, false));
        }
        double f = (steps * SPACING) / len;
        t.lx += ddx * f;
        t.lz += ddz * f;
    }

    private int light(double x, double y, double z) {
        // Light is sampled half a block above the point, so the sample is taken above the surface
        // block rather than inside it.
        return LightCoordsUtil.getLightCoords(level, BlockPos.containing(x, y + 0.5, z));
    }

    public void render(VertexConsumer buffer, Camera camera, long time, float delta) {
        if (trails.isEmpty()) {
            return;
        }
        TextureAtlasSprite sprite = ClientState.SPRITES.getSprite(WavifySprites.WAKE_LINE_ID);
        Vec3 cam = camera.position();
        float foam = (float) WavifyConfig.foamOpacity;
        // The partial tick smooths age between ticks.
        double now = time + (double) delta;

        for (Trail t : trails.values()) {
            for (int side = -1; side <= 1; side += 2) {
                line.clear();
                for (Pt pt : t.pts) {
                    // A gap point flushes the ribbon drawn so far, so separate segments are never
                    // joined across a break.
                    if (pt.gap() && !line.isEmpty()) {
                        strip(buffer, sprite);
                        line.clear();
                    }
                    float age = (float) (now - pt.born());
                    float alpha = fade(age, pt.speed()) * foam;
                    // Sway is a wave along the ribbon, one cycle per SWAY blocks of dist and
                    // drifting with time. Its 0.14 amplitude ramps in over 12 ticks and is scaled
                    // by speed relative to FULL, clamped to 0.3 to 1.
                    float sway = 0.14f * Math.min(1.0f, age / 12.0f) * Mth.clamp(pt.speed() / FULL, 0.3f, 1.0f)
                            * Mth.sin((float) ((pt.dist() / SWAY * Mth.TWO_PI - now * 0.22) % Mth.TWO_PI));
                    // Ribbons spread with age; ignoring sway, speed 0.38 at age 20 gives 0.62 +
                    // 0.38 × 20 × 0.18 = 1.988 blocks from the centre line.
                    float off = side * (HULL + pt.speed() * age * SPREAD + sway);
                    // Half-width grows with age, from 0.2 to 0.4 at age 50.
                    float half = 0.2f + age * 0.004f;
                    line.add(new float[]{(float) (pt.x() - cam.x) + pt.nx() * off, (float) (pt.y() - cam.y),
                            (float) (pt.z() - cam.z) + pt.nz() * off, alpha, half, pt.light()});
                }
                strip(buffer, sprite);
            }
        }
    }

    /**
     * Inserts a smoothed midpoint between each neighbour pair, with ends clamped, so n points
     * become 2n - 1. Each point is then widened across its tangent, taken from its neighbours, and
     * consecutive pairs form quads.
     */
    private void strip(VertexConsumer buffer, TextureAtlasSprite sprite) {
        int n = line.size();
        if (n < 2) {
            return;
        }
        List<float[]> pts = new ArrayList<>(n * 2);
        for (int i = 0; i < n - 1; i++) {
            float[] p0 = line.get(Math.max(0, i - 1));
            float[] p1 = line.get(i);
            float[] p2 = line.get(i + 1);
            float[] p3 = line.get(Math.min(n - 1, i + 2));
            pts.add(p1);
            // Height, alpha and width are plain averages, and light comes from the later point.
            pts.add(new float[]{catmull(p0[0], p1[0], p2[0], p3[0]), (p1[1] + p2[1]) * 0.5f,
                    catmull(p0[2], p1[2], p2[2], p3[2]), (p1[3] + p2[3]) * 0.5f, (p1[4] + p2[4]) * 0.5f, p2[5]});
        }
        pts.add(line.get(n - 1));

        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();
        float[] prevL = null;
        float[] prevR = null;
        float prevA = 0;
        int prevLight = 0;
        for (int i = 0, m = pts.size(); i < m; i++) {
            float[] p = pts.get(i);
            float[] before = pts.get(Math.max(0, i - 1));
            float[] after = pts.get(Math.min(m - 1, i + 1));
            float tx = after[0] - before[0];
            float tz = after[2] - before[2];
            float len = Mth.sqrt(tx * tx + tz * tz);
            // A near-zero tangent skips the point without updating prev, so the next quad bridges
            // over it.
            if (len < 1.0e-5f) {
                continue;
            }
            float px = -tz / len * p[4];
            float pz = tx / len * p[4];
            float[] l = {p[0] - px, p[1], p[2] - pz};
            float[] r = {p[0] + px, p[1], p[2] + pz};
            // A quad is dropped only when both of its edges are nearly transparent.
            if (prevL != null && (prevA > 0.01f || p[3] > 0.01f)) {
                // u runs across the ribbon and v along it, so each quad spans the whole sprite.
                WaveRenderer.foam(buffer, prevL[0], prevL[1], prevL[2], u0, v0, prevA, prevLight);
                WaveRenderer.foam(buffer, prevR[0], prevR[1], prevR[2], u1, v0, prevA, prevLight);
                WaveRenderer.foam(buffer, r[0], r[1], r[2], u1, v1, p[3], (int) p[5]);
                WaveRenderer.foam(buffer, l[0], l[1], l[2], u0, v1, p[3], (int) p[5]);
            }
            prevL = l;
            prevR = r;
            prevA = p[3];
            prevLight = (int) p[5];
        }
    }

    // Midpoint of the segment p1-p2 by four-point (-1, 9, 9, -1) / 16 interpolation
    private static float catmull(float p0, float p1, float p2, float p3) {
        return (-p0 + 9 * p1 + 9 * p2 - p3) / 16.0f;
    }

    /**
     * Ramps in over 3 ticks, falls as (1 - age/LIFE)^1.5, and scales with speed clamped to 0.35 to
     * 1. For example, age 20 at speed 0.25 gives 1 × 0.75 × 0.866 × 1 × 0.45 ≈ 0.292.
     */
    private static float fade(float age, float speed) {
        if (age >= LIFE) {
            return 0.0f;
        }
        float left = 1.0f - age / LIFE;
        return Math.min(1.0f, age / 3.0f) * left * (float) Math.sqrt(left) * Mth.clamp(speed / 0.25f, 0.35f, 1.0f) * 0.45f;
    }
}
