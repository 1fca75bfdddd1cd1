package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

/**
 * Plain stand-in for Minecraft 26.1's Level: a small sparse world that a run or a test fills with blocks,
 * biomes (a temperate one by default) and weather, and a game time.
 */
public class Level {
    private static final int MIN_Y = -64;

    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private final Holder<Biome> plains = Holder.direct(new Biome(0.8F));
    private final RandomSource random = RandomSource.create();
    private float rainLevel;
    protected long gameTime;

    public void setBlock(BlockPos pos, BlockState state) {
        TreeMap<Integer, BlockState> column = columns.computeIfAbsent(ChunkPos.pack(pos.getX(), pos.getZ()), k -> new TreeMap<>());
        if (state.isAir()) {
            column.remove(pos.getY());
        } else {
            column.put(pos.getY(), state);
        }
    }

    public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(ChunkPos.pack(pos.getX(), pos.getZ()));
        return column == null ? Blocks.AIR : column.getOrDefault(pos.getY(), Blocks.AIR);
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** One above the highest block of the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> column = columns.get(ChunkPos.pack(x, z));
        return column == null || column.isEmpty() ? MIN_Y : column.lastKey() + 1;
    }

    public void setBiome(int x, int z, Holder<Biome> biome) {
        biomes.put(ChunkPos.pack(x, z), biome);
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.getOrDefault(ChunkPos.pack(pos.getX(), pos.getZ()), plains);
    }

    public RandomSource getRandom() {
        return random;
    }

    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    public void setRainLevel(float rainLevel) {
        this.rainLevel = rainLevel;
    }

    /** No thunder is modelled. */
    public float getThunderLevel(float partialTick) {
        return 0.0F;
    }

    /** Rain falls on the highest block of a column whose biome is warm enough for rain rather than snow. */
    public boolean isRainingAt(BlockPos pos) {
        return rainLevel > 0.2F && pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ())
                && getBiome(pos).value().getBaseTemperature() >= 0.15F;
    }

    public long getGameTime() {
        return gameTime;
    }
}
