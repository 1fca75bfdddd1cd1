package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Plain stand-in for Minecraft 26.1's Screen: only its title; nothing is drawn. */
public class Screen {
    protected final Component title;

    public Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }
}
