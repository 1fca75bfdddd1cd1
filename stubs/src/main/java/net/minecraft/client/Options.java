package net.minecraft.client;

/** Plain stand-in for Minecraft 26.1's Options: the frame-rate limit (260 means unlimited). */
public class Options {
    private final OptionInstance<Integer> framerateLimit = new OptionInstance<>(120);

    public OptionInstance<Integer> framerateLimit() {
        return framerateLimit;
    }
}
