package net.quabetia.wavify.fx;

import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.quabetia.wavify.ClientState;
import net.quabetia.wavify.config.WavifyConfig;
import net.quabetia.wavify.renderer.WaveRenderer;
import net.quabetia.wavify.river.RiverFlow;
import net.quabetia.wavify.sprite.WaveSprite;
import net.quabetia.wavify.sprite.WavifySprites;
import net.quabetia.wavify.util.FrameWatch;
import net.quabetia.wavify.util.WaterBiomes;

import org.jetbrains.annotations.Nullable;

/**
 * The effects that live on the water surface: expanding splash rings, flat foam puffs and slush. These are
 * textured quads drawn flat on the surface itself.
 * <p>
 * All of it is ticked client-side ({@link #tick(LocalPlayer, long)}) and drawn with {@link #render(VertexConsumer, Camera, float)}.
 */
public class SurfaceFx {
	/**
	 * The cap is shared by rings, slush and puffs. New decals past it are dropped without notice.
	 */
	private static final int MAX_DECALS = 2400;

	private final ClientLevel level;

	private final List<Decal> decals = new ObjectArrayList<>();
	/** Per-entity time of last surface contact, for spotting when one lands in the water. */
	private final Int2LongOpenHashMap atSurface = new Int2LongOpenHashMap();
	private int slushCount;

	public final Wakes wakes;
	public final Falls falls;

	public SurfaceFx(ClientLevel level) {
		this.level = level;
		this.wakes = new Wakes(level, this);
		this.falls = new Falls(level, this);
		// Entities never seen return MIN_VALUE, so the check against time - 2 reads them as not at
		// the surface before.
		this.atSurface.defaultReturnValue(Long.MIN_VALUE);
	}

	/**
	 * Height of the water surface at (x, z), searched for around the given level.
	 * NaN when there is no water there.
	 */
	public static double top(ClientLevel level, double x, double z, int preferredY) {
		int y = RiverFlow.surfaceWaterY(level, x, z, preferredY);
		if (y == Integer.MIN_VALUE) {
			return Double.NaN;
		}
		BlockPos pos = BlockPos.containing(x, y, z);
		return y + level.getFluidState(pos).getHeight(level, pos);
	}

	public void tick(LocalPlayer player, long time) {
		// This is recounted from the live list each tick. slushSurf adds to it between ticks so
		// bursts in the same tick also respect the cap.
		this.slushCount = 0;
		Iterator<Decal> it = this.decals.iterator();
		while (it.hasNext()) {
			Decal d = it.next();
			if (!d.tick()) {
				it.remove();
				continue;
			}
			if (d.kind == Decal.SLUSH) {
				this.slushCount++;
				// Every ten ticks, check the piece is still on the water.
				if ((d.age + d.variant) % 10 == 0) {
					this.settle(d);
				}
			}
		}
		this.wakes.tick(player, time);
		this.falls.tick(player, time);
		this.rain(player);
		this.entities(player, time);
		this.slush(player, time);
	}

	/** A splash ring grown from from to to over life ticks, starting after delay ticks. */
	public void ring(double x, double y, double z, float from, float to, int life, float peak, int delay) {
		if (this.decals.size() >= MAX_DECALS) {
			return;
		}
		float angle = this.level.getRandom().nextFloat() * Mth.TWO_PI;
		// The ring is lifted slightly so it draws over the water surface it lies on.
		Decal d = new Decal(Decal.RING, 0, x, y + 0.015, z, from, to, life, peak, angle, this.light(x, y, z));
		d.age = -delay;
		this.decals.add(d);
	}

	public void slushPiece(double x, double y, double z, float vx, float vz) {
		if (this.decals.size() >= MAX_DECALS) {
			return;
		}
		RandomSource r = this.level.getRandom();
		float size = 0.18F + r.nextFloat() * 0.22F;
		// Variant 0 to 2 picks slush[d.variant] in render, so SLUSH_IDS needs at least three
		// entries. Slush lives 500 to 999 ticks.
		Decal d = new Decal(Decal.SLUSH, r.nextInt(3), x, y + 0.012, z, size, size, 500 + r.nextInt(500), 0.95F, r.nextFloat() * Mth.TWO_PI, this.light(x, y, z));
		d.vx = vx;
		d.vz = vz;
		this.decals.add(d);
	}

	public void puff(double x, double y, double z, float vx, float vz, float from, float to, int life, float drag) {
		if (this.decals.size() >= MAX_DECALS) {
			return;
		}
		RandomSource r = this.level.getRandom();
		// Slightly above the surface.
		Decal d = new Decal(Decal.PUFF, 0, x, y + 0.020 + r.nextFloat() * 0.01, z, from, to, life, 0.48F, r.nextFloat() * Mth.TWO_PI, this.light(x, y, z));
		d.vx = vx;
		d.vz = vz;
		d.drag = drag;
		d.spin = (float) r.nextGaussian() * 0.04F;
		this.decals.add(d);
	}

	private int light(double x, double y, double z) {
		return LightCoordsUtil.getLightCoords(this.level, BlockPos.containing(x, y + 0.5, z));
	}

	private void settle(Decal d) {
		double top = top(this.level, d.x, d.z, Mth.floor(d.y));
		// More than 0.3 blocks from the surface counts as off the water.
		if (Double.isNaN(top) || Math.abs(top - d.y) > 0.3) {
			// Left dry or off the surface — let it fade out where it is.
			d.vx = d.vz = 0.0F;
			// Min never lengthens life. The 40 ticks left match the 40-tick fade-out in
			// Decal.alpha.
			d.life = Math.min(d.life, d.age + 40);
			return;
		}
		d.light = this.light(d.x, d.y, d.z);
	}

	/** While it rains, the open water around the player is dimpled by the odd drop of rain. */
	private void rain(LocalPlayer player) {
		if (!WavifyConfig.rainRipples) {
			return;
		}
		float rain = this.level.getRainLevel(1.0F);
		if (rain < 0.2F) {
			return;
		}
		RandomSource r = this.level.getRandom();
		// Full rain plus full thunder gives 30 × effects expected ripples per tick. Rain alone
		// gives 18.
		int count = FrameWatch.roll(rain * (18.0F + 12.0F * this.level.getThunderLevel(1.0F)) * FrameWatch.effects(), r);
		int px = Mth.floor(player.getX());
		int pz = Mth.floor(player.getZ());
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int i = 0; i < count; i++) {
			// nextInt(49) - 24 spans -24 to 24 around the player.
			int x = px + r.nextInt(49) - 24;
			int z = pz + r.nextInt(49) - 24;
			FluidState fluid = this.openWater(x, z, pos);
			if (fluid == null || !this.level.isRainingAt(pos.above())) {
				continue;
			}
			double y = pos.getY() + fluid.getHeight(this.level, pos);
			this.ring(x + r.nextDouble(), y, z + r.nextDouble(), 0.08F, 0.3F + r.nextFloat() * 0.3F, 10 + r.nextInt(7), 0.55F, 0);
		}
	}

	/**
	 * The water at the top of this column when it has open air above it, or null.
	 * Leaves out at the checked block.
	 */
	@Nullable
	private FluidState openWater(int x, int z, BlockPos.MutableBlockPos out) {
		int h = this.level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
		out.set(x, h - 1, z);
		FluidState fluid = this.level.getFluidState(out);
		if (!fluid.is(FluidTags.WATER)) {
			return null;
		}
		if (!this.level.getBlockState(out.above()).isAir()) {
			return null;
		}
		return fluid;
	}

	/** Splash rings for bodies hitting the water, and a soft ring for slow bodies drifting on it. */
	private void entities(LocalPlayer player, long time) {
		if (!WavifyConfig.entityRipples) {
			this.atSurface.clear();
			return;
		}
		float amt = FrameWatch.effects();
		RandomSource r = this.level.getRandom();
		for (Entity e : this.level.entitiesForRendering()) {
			if (!(e instanceof LivingEntity) || e.isPassenger() || e.isSpectator() || e.distanceToSqr(player) > 48.0 * 48.0) {
				continue;
			}
			double top = top(this.level, e.getX(), e.getZ(), Mth.floor(e.getY()));
			// The entity must straddle the surface: feet no more than 0.05 above it and the top of
			// its box at least 0.1 above it.
			if (Double.isNaN(top) || e.getY() > top + 0.05 || e.getBoundingBox().maxY < top + 0.1) {
				continue;
			}
			// Contact within the last two ticks counts as still in the water, so a landing only
			// fires on the first tick of contact.
			boolean was = this.atSurface.get(e.getId()) >= time - 2;
			// This is recorded even when effects are off, so turning them back on doesn't count
			// everyone as freshly landed.
			this.atSurface.put(e.getId(), time);
			if (amt <= 0.0F) {
				continue;
			}

			double dx = e.getX() - e.xo;
			double dz = e.getZ() - e.zo;
			double dy = e.getY() - e.yo;
			float speed = (float) Math.sqrt(dx * dx + dz * dz);
			float w = e.getBbWidth();

			if (!was && dy < -0.2) {
				// Landed: a splash whose reach grows with how hard it hit.
				float reach = w + 1.4F + (float) Math.min(2.0, -dy * 2.5);
				for (int i = 0; i < 3; i++) {
					// Three rings follow each other 5 ticks apart, each reaching 0.5 less.
					this.ring(e.getX(), top, e.getZ(), w * 0.7F, reach - i * 0.5F, 28, 0.8F, i * 5);
				}
			} else if (speed > 0.03F) {
				// Wading: one ring spreading around the legs every few ticks.
				// Offset by entity id so entities don't all ring on the same tick.
				if ((time + e.getId()) % 3 == 0 && r.nextFloat() < amt) {
					this.ring(e.getX(), top, e.getZ(), w * 0.7F, w * 0.7F + 0.7F + speed * 6.0F, 22, 0.6F, 0);
				}
			} else if (r.nextFloat() < 0.025F * amt) {
				// Standing still in the water: an occasional slow ripple.
				this.ring(e.getX(), top, e.getZ(), w * 0.6F, w + 0.6F, 30, 0.35F, 0);
			}
		}
		// Every 100 ticks, entries not touched in the last 100 ticks are dropped.
		if (time % 100 == 0) {
			this.atSurface.int2LongEntrySet().removeIf(en -> en.getLongValue() < time - 100);
		}
	}

	private void slush(LocalPlayer player, long time) {
		if (!WavifyConfig.iceAndSlush || time % 5 != 0) {
			return;
		}
		float amt = FrameWatch.effects();
		if (this.slushCount > 260.0F * amt) {
			return;
		}
		RandomSource r = this.level.getRandom();
		int count = FrameWatch.roll(3.0F * amt, r);
		int px = Mth.floor(player.getX());
		int pz = Mth.floor(player.getZ());
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int i = 0; i < count; i++) {
			int x = px + r.nextInt(81) - 40;
			int z = pz + r.nextInt(81) - 40;
			FluidState fluid = this.openWater(x, z, pos);
			if (fluid == null || !WaterBiomes.isFrozen(this.level, pos)) {
				continue;
			}
			double y = pos.getY() + fluid.getHeight(this.level, pos);
			float a = r.nextFloat() * Mth.TWO_PI;
			float s = 0.003F + r.nextFloat() * 0.006F;
			this.slushPiece(x + r.nextDouble(), y, z + r.nextDouble(), Mth.cos(a) * s, Mth.sin(a) * s);
		}
	}

	/** A burst of slush around spawn, pushed along the yaw direction. */
	public void slushSurf(BlockPos spawn, float yaw) {
		if (!WavifyConfig.iceAndSlush) {
			return;
		}
		float amt = FrameWatch.effects();
		if (this.slushCount > 400.0F * amt) {
			return;
		}
		RandomSource r = this.level.getRandom();
		int count = FrameWatch.roll(4.0F * amt, r);
		// This is counted before the surface check, so even a burst that finds no water uses up
		// the cap for this tick.
		this.slushCount += count;
		double top = top(this.level, spawn.getX() + 0.5, spawn.getZ() + 0.5, spawn.getY());
		if (Double.isNaN(top)) {
			return;
		}
		// yaw is in degrees and is converted to radians.
		float dx = Mth.cos(yaw * Mth.DEG_TO_RAD);
		float dz = Mth.sin(yaw * Mth.DEG_TO_RAD);
		for (int i = 0; i < count; i++) {
			float s = 0.012F + r.nextFloat() * 0.01F;
			this.slushPiece(spawn.getX() + 0.5 + r.nextGaussian(), top, spawn.getZ() + 0.5 + r.nextGaussian(), dx * s, dz * s);
		}
	}

	public void render(VertexConsumer buffer, Camera camera, float delta) {
		long time = this.level.getGameTime();
		this.wakes.render(buffer, camera, time, delta);
		if (this.decals.isEmpty()) {
			return;
		}

		TextureAtlasSprite ring = ClientState.SPRITES.getSprite(WavifySprites.RIPPLE_ID);
		WaveSprite puff = ClientState.SPRITES.getWaveSprite(WavifySprites.FOAM_PUFF_ID);
		TextureAtlasSprite[] slush = new TextureAtlasSprite[WavifySprites.SLUSH_IDS.length];
		for (int i = 0; i < slush.length; i++) {
			slush[i] = ClientState.SPRITES.getSprite(WavifySprites.SLUSH_IDS[i]);
		}

		Vec3 cam = camera.position();
		float foam = (float) WavifyConfig.foamOpacity;
		for (Decal d : this.decals) {
			// Fractional age lets the fade and bobbing move smoothly between ticks.
			float age = d.age + delta;
			float a = d.alpha(age) * foam;
			if (a <= 0.01F) {
				continue;
			}
			float size = d.size(age / d.life);

			float u0;
			float u1;
			float v0;
			float v1;
			if (d.kind == Decal.PUFF) {
				// Puff frames advance by whole ticks only.
				WaveSprite.Uv uv = puff.uvAt(d.age, d.life);
				u0 = uv.u0();
				u1 = uv.u1();
				v0 = uv.v0();
				v1 = uv.v1();
			} else {
				TextureAtlasSprite sprite = d.kind == Decal.SLUSH ? slush[d.variant] : ring;
				u0 = sprite.getU0();
				u1 = sprite.getU1();
				v0 = sprite.getV0();
				v1 = sprite.getV1();
			}

			// Only x and z are interpolated, because y never changes after a decal is created.
			float x = (float) (Mth.lerp(delta, d.prevX, d.x) - cam.x);
			float y = (float) (d.y - cam.y);
			float z = (float) (Mth.lerp(delta, d.prevZ, d.z) - cam.z);
			if (d.kind == Decal.SLUSH) {// Gentle bobbing on the water.
				y += Mth.sin((age + d.variant * 17) * 0.08F) * 0.012F;
			}

			float angle = d.angle + d.spin * delta;
			// Corners lie at centre ± the rotated (c, s) vectors, so size is half the side of the
			// square.
			float c = Mth.cos(angle) * size;
			float s = Mth.sin(angle) * size;
			WaveRenderer.foam(buffer, x - c + s, y, z - s - c, u0, v0, a, d.light);
			WaveRenderer.foam(buffer, x - c - s, y, z - s + c, u0, v1, a, d.light);
			WaveRenderer.foam(buffer, x + c - s, y, z + s + c, u1, v1, a, d.light);
			WaveRenderer.foam(buffer, x + c + s, y, z + s - c, u1, v0, a, d.light);
		}
	}
}
