package net.minecraft.client.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Plain stand-in for Minecraft 26.1's LocalPlayer: a player-sized living entity. */
public class LocalPlayer extends LivingEntity {
    public LocalPlayer(Level level) {
        super(level, 0.6F, 1.8F);
    }
}
