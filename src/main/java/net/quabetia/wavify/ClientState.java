package net.quabetia.wavify;

import net.quabetia.wavify.sprite.WavifySprites;

/** Client-side state shared by the effects. */
public final class ClientState {
    public static final WavifySprites SPRITES = new WavifySprites();

    private ClientState() {
    }
}
