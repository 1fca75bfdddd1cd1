package net.minecraft.client;

/** Plain stand-in for Minecraft 26.1's OptionInstance: one option's value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
