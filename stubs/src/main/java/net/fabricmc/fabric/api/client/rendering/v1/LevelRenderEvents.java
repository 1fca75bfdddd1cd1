package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

/** Plain stand-in for Fabric API's LevelRenderEvents: fired by the stand-in client for each frame. */
public final class LevelRenderEvents {
    public static final Event<AfterTranslucentTerrain> AFTER_TRANSLUCENT_TERRAIN = new Event<>(listeners -> context -> listeners.forEach(l -> l.afterTranslucentTerrain(context)));

    private LevelRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterTranslucentTerrain {
        void afterTranslucentTerrain(LevelRenderContext context);
    }
}
