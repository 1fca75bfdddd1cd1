package net.minecraft.world.level.biome;

/** Plain stand-in for Minecraft 26.1's Biome: only its base temperature. */
public class Biome {
    private final float baseTemperature;

    public Biome(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }
}
