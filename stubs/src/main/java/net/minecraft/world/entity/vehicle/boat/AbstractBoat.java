package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Plain stand-in for Minecraft 26.1's AbstractBoat: a boat-sized entity. */
public class AbstractBoat extends Entity {
    public AbstractBoat(Level level) {
        super(level, 1.375F, 0.5625F);
    }
}
