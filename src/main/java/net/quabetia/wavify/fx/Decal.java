package net.quabetia.wavify.fx;

import net.minecraft.util.Mth;

/**
 * A small flat quad laid on the water surface (or just above it, for puffs). Used for splash rings, foam puffs
 * and slush alike — they only differ in how they grow and fade.
 */
public class Decal {
	static final int RING = 0, SLUSH = 1, PUFF = 2;

	final int kind;
	final int variant;

	double x, y, z;
	double prevX, prevZ;
	float vx, vz;
	float drag = 1.0F;
	float spin;
	int age;
	int life;
	final float from, to, peak;
	float angle;
	int light;

	Decal(int kind, int variant, double x, double y, double z, float from, float to, int life, float peak, float angle, int light) {
		this.kind = kind;
		this.variant = variant;
		this.x = x;
		this.y = y;
		this.z = z;
		this.prevX = x;
		this.prevZ = z;
		this.from = from;
		this.to = to;
		this.life = life;
		this.peak = peak;
		this.angle = angle;
		this.light = light;
	}

	/**
	 * The old position is saved before moving so rendering can interpolate between the two.
	 * Returns false once age reaches life. Age can start negative to delay a ring, so such a decal
	 * lives delay plus life ticks.
	 */
	boolean tick() {
		this.prevX = this.x;
		this.prevZ = this.z;
		this.x += this.vx;
		this.z += this.vz;
		this.vx *= this.drag;
		this.vz *= this.drag;
		this.angle += this.spin;
		return ++this.age < this.life;
	}

	float size(float t) {
		if (this.kind == SLUSH) {
			return this.from;
		}
		// Ease-out curve: fast growth early, slowing at the end. At t = 0.5, e = 0.75, so the size
		// is three quarters of the way from from to to.
		float e = 1.0F - (1.0F - t) * (1.0F - t);
		return Mth.lerp(e, this.from, this.to);
	}

	float alpha(float age) {
		// Negative age is the start delay of a ring, so it stays invisible until then.
		if (age < 0.0F) {
			return 0.0F;
		}
		float t = age / this.life;
		if (this.kind == SLUSH) {
			return this.peak * Math.min(1.0F, age / 20.0F) * Mth.clamp((this.life - age) / 40.0F, 0.0F, 1.0F);
		} else if (this.kind == PUFF) {
			return this.peak * Math.min(1.0F, age / 1.5F) * Mth.clamp((1.0F - t) / 0.35F, 0.0F, 1.0F);
		} else {
			float left = 1.0F - t;
			return this.peak * Math.min(1.0F, age / 2.0F) * left * (float) Math.sqrt(left);
		}
	}
}
