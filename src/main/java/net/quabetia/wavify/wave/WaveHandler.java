package net.quabetia.wavify.wave;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.quabetia.wavify.fx.SurfaceFx;
import net.quabetia.wavify.util.FrameWatch;

/** One per client level: owns the level's surface effects and ticks them. */
public class WaveHandler {
    private final ClientLevel level;
    public final SurfaceFx fx;

    public WaveHandler(ClientLevel level) {
        this.level = level;
        this.fx = new SurfaceFx(level);
    }

    public void tick() {
        Minecraft mc = Minecraft.getInstance();
        FrameWatch.tick(mc);
        // Only the level the local player is in gets its effects ticked.
        if (mc.player != null && mc.player.level() == this.level) {
            this.fx.tick(mc.player, this.level.getGameTime());
        }
    }
}
