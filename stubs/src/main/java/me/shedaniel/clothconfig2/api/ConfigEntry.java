package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Small working replacement of a Cloth Config list entry: it holds the value being edited, shows its label,
 * tooltip and text, and hands the value to its save consumer. A typed value outside min..max is an error.
 */
public final class ConfigEntry<T> {
    private final Component label;
    private T value;
    Component[] tooltip = new Component[0];
    Function<T, Component> text = v -> Component.literal(String.valueOf(v));
    Consumer<T> saveConsumer = v -> {
    };
    T min;
    T max;
    boolean slider;

    ConfigEntry(Component label, T value) {
        this.label = label;
        this.value = value;
    }

    public Component getFieldName() {
        return label;
    }

    public Component[] getTooltip() {
        return tooltip;
    }

    public void setValue(T value) {
        this.value = slider && below(max, value) ? max : slider && below(value, min) ? min : value;
    }

    public Component getText() {
        return text.apply(value);
    }

    public Optional<Component> getError() {
        if (below(value, min)) {
            return Optional.of(Component.literal("Value too small, min " + min));
        }
        return below(max, value) ? Optional.of(Component.literal("Value too large, max " + max)) : Optional.empty();
    }

    void save() {
        saveConsumer.accept(value);
    }

    @SuppressWarnings("unchecked")
    private static <T> boolean below(T a, T b) {
        return a != null && b != null && ((Comparable<T>) a).compareTo(b) < 0;
    }
}
