package net.quabetia.wavify.fx;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.Iterator;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.quabetia.wavify.WavifyParticles;
import net.quabetia.wavify.config.WavifyConfig;
import net.quabetia.wavify.util.FrameWatch;

/**
 * Keeps a list of waterfalls near the player: columns whose top water block falls at least two blocks. Mist is
 * emitted at their foot. The area around the player is rescanned gradually, a number of columns per tick, and
 * entries that end up far from the player are dropped.
 */
public class Falls {
	/** Radius in blocks of the area scanned around the player. */
	private static final int R = 24;
	/**
	 * 49 columns a side, so a full sweep is 2401 columns, or about 16 ticks at PER_TICK.
	 */
	private static final int SIDE = R * 2 + 1;
	/** Columns scanned per tick. */
	private static final int PER_TICK = 160;

	private final ClientLevel level;
	private final SurfaceFx fx;

	private record Spot(int x, double y, int z, int drop, boolean pool) {
	}

	private final Long2ObjectOpenHashMap<Spot> spots = new Long2ObjectOpenHashMap<>();
	private int cursor;
	private int cx, cz;

	public Falls(ClientLevel level, SurfaceFx fx) {
		this.level = level;
		this.fx = fx;
	}

	public void tick(LocalPlayer player, long time) {
		if (!WavifyConfig.waterfallMist) {
			this.spots.clear();
			return;
		}

		BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
		for (int i = 0; i < PER_TICK; i++) {
			// The centre is only taken at the start of a sweep, so one sweep covers a single fixed
			// grid even while the player moves.
			if (this.cursor == 0) {
				this.cx = Mth.floor(player.getX());
				this.cz = Mth.floor(player.getZ());
				// Drop tracked falls once we're well clear of them, so far-away mist doesn't keep emitting.
				int far = 32 * 32;
				this.spots.values().removeIf(s -> Mth.square(s.x() - this.cx) + Mth.square(s.z() - this.cz) > far);
			}

			// The cursor walks the grid row by row: cursor % SIDE gives the x offset and cursor /
			// SIDE gives the z offset.
			this.probe(this.cx - R + this.cursor % SIDE, this.cz - R + this.cursor / SIDE, m);

			this.cursor = (this.cursor + 1) % (SIDE * SIDE);
		}

		if (this.spots.isEmpty()) {
			return;
		}
		float amt = FrameWatch.effects();
		if (amt <= 0.0F) {
			return;
		}

		// With many falls tracked, each one gets a smaller share so the total amount of mist stays bounded.
		float share = Math.min(1.0F, 24.0F / this.spots.size());
		RandomSource r = this.level.getRandom();
		Iterator<Spot> it = this.spots.values().iterator();
		while (it.hasNext()) {
			Spot s = it.next();
			// Falls are kept within 32 blocks of the sweep centre, but only those within 40 blocks
			// of the player emit.
			if (player.distanceToSqr(s.x() + 0.5, s.y(), s.z() + 0.5) > 40.0 * 40.0) {
				continue;
			}
			this.mist(s, amt * share, r);
		}
	}

	/**
	 * Checks whether the top block of this column is water that keeps falling for at least two blocks, and if so
	 * records where it lands.
	 */
	private void probe(int x, int z, BlockPos.MutableBlockPos m) {
		// ChunkPos.pack is used here only to pack the block column's x and z into one key, not
		// chunk coordinates.
		long key = ChunkPos.pack(x, z);

		int h = this.level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
		m.set(x, h - 1, z);
		if (!this.level.getFluidState(m).is(FluidTags.WATER)) {
			this.spots.remove(key);
			return;
		}

		int drop = 0;
		FluidState below = null;
		// The search stops after 96 blocks, so taller falls still count with a drop of 96.
		for (int i = 0; i < 96; i++) {
			m.move(0, -1, 0);
			below = this.level.getFluidState(m);
			if (!below.is(FluidTags.WATER) || !below.getOptionalValue(FlowingFluid.FALLING).orElse(false)) {
				break;
			}
			drop++;
		}

		// One block of fall is just a step, not a waterfall.
		if (drop < 2 || below == null) {
			this.spots.remove(key);
			return;
		}

		// The loop stops on the first block that isn't falling water. If that block is water, the
		// fall lands in a pool and y is that pool's surface. Otherwise y is the top of the block
		// it lands on.
		boolean pool = below.is(FluidTags.WATER);
		double y = pool ? m.getY() + below.getHeight(this.level, m) : m.getY() + 1.0;
		this.spots.put(key, new Spot(x, y, z, drop, pool));
	}

	/** A few airborne mist particles for one fall, plus the occasional puff and pool ring. */
	private void mist(Spot s, float amt, RandomSource r) {
		// A 10-block drop gives a power of 0.5. Drops of 20 or more are capped at 1.
		float power = Math.min(s.drop(), 20) / 20.0F; // taller falls throw more water around
		double x = s.x() + 0.5;
		double z = s.z() + 0.5;

		int n = FrameWatch.roll((0.15F + power * 0.7F) * amt, r);
		for (int i = 0; i < n; i++) {
			// Spray thrown up from the foot of the fall.
			this.level.addParticle(WavifyParticles.SPLASH_PARTICLE,
					x + r.nextGaussian() * 0.3, s.y() + 0.1, z + r.nextGaussian() * 0.3,
					r.nextGaussian() * 0.08,
					0.08 + r.nextDouble() * (0.06 + 0.16 * power),
					r.nextGaussian() * 0.08);
		}

		// Now and then a puff of mist.
		if (r.nextFloat() < 0.22F * amt * (0.4F + power)) {
			this.level.addParticle(ParticleTypes.POOF,
					x + r.nextGaussian() * 0.45, s.y() + 0.2 + r.nextDouble() * 0.6, z + r.nextGaussian() * 0.45,
					r.nextGaussian() * 0.015, 0.02 + r.nextDouble() * 0.03, r.nextGaussian() * 0.015);
		}

		// A fall landing in a pool ripples its surface.
		if (s.pool() && r.nextFloat() < 0.14F * amt) {
			this.fx.ring(x, s.y(), z, 0.5F, 1.4F + power * 2.0F, 32, 0.65F, 0);
		}
	}
}
