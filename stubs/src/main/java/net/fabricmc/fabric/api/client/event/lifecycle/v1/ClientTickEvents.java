package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.multiplayer.ClientLevel;

/** Plain stand-in for Fabric API's ClientTickEvents: fired by the stand-in client after each level tick. */
public final class ClientTickEvents {
    public static final Event<EndLevelTick> END_LEVEL_TICK = new Event<>(listeners -> level -> listeners.forEach(l -> l.onEndTick(level)));

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndLevelTick {
        void onEndTick(ClientLevel level);
    }
}
