package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Plain stand-in for Minecraft 26.1's LivingEntity: any mob, sized by the caller. */
public class LivingEntity extends Entity {
    public LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }
}
