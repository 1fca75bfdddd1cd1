package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/** Plain stand-in for Minecraft 26.1's Component: a literal text or a key resolved through the language. */
public final class Component {
    private final String key;
    private final String text;

    private Component(String key, String text) {
        this.key = key;
        this.text = text;
    }

    public static Component translatable(String key) {
        return new Component(key, null);
    }

    public static Component literal(String text) {
        return new Component(null, text);
    }

    public String getString() {
        return text != null ? text : Language.getInstance().getOrDefault(key);
    }

    @Override
    public String toString() {
        return getString();
    }
}
