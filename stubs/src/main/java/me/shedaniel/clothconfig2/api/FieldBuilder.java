package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/** Small working replacement of Cloth Config's field builders, one for every kind of entry. */
public final class FieldBuilder<T> {
    private final ConfigEntry<T> entry;

    FieldBuilder(ConfigEntry<T> entry) {
        this.entry = entry;
    }

    /** The reset button is not part of this replacement, so the default is not kept. */
    public FieldBuilder<T> setDefaultValue(T value) {
        return this;
    }

    public FieldBuilder<T> setTooltip(Component... tooltip) {
        entry.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setTextGetter(Function<T, Component> text) {
        entry.text = text;
        return this;
    }

    public FieldBuilder<T> setEnumNameProvider(Function<T, Component> names) {
        return setTextGetter(names);
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        entry.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        entry.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        entry.max = max;
        return this;
    }

    public ConfigEntry<T> build() {
        return entry;
    }
}
