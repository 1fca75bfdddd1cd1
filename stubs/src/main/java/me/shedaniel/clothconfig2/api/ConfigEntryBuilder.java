package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

/** Small working replacement of Cloth Config's ConfigEntryBuilder: starts each kind of entry the mod uses. */
public final class ConfigEntryBuilder {
    ConfigEntryBuilder() {
    }

    /**
     * The type argument is ignored here, while Cloth Config uses it to list the constants the
     * selector cycles through.
     */
    public <T extends Enum<?>> FieldBuilder<T> startEnumSelector(Component label, Class<T> type, T value) {
        return new FieldBuilder<>(new ConfigEntry<>(label, value));
    }

    public FieldBuilder<Boolean> startBooleanToggle(Component label, boolean value) {
        return new FieldBuilder<>(new ConfigEntry<>(label, value));
    }

    /** A slider keeps its value within min..max. */
    public FieldBuilder<Integer> startIntSlider(Component label, int value, int min, int max) {
        ConfigEntry<Integer> entry = new ConfigEntry<>(label, value);
        entry.min = min;
        entry.max = max;
        entry.slider = true;
        entry.setValue(value);
        return new FieldBuilder<>(entry);
    }

    public FieldBuilder<Integer> startIntField(Component label, int value) {
        return new FieldBuilder<>(new ConfigEntry<>(label, value));
    }

    public FieldBuilder<Double> startDoubleField(Component label, double value) {
        return new FieldBuilder<>(new ConfigEntry<>(label, value));
    }

    public FieldBuilder<Integer> startColorField(Component label, int value) {
        return new FieldBuilder<>(new ConfigEntry<>(label, value)).setTextGetter(v -> Component.literal(String.format("#%06X", v)));
    }

    public FieldBuilder<String> startStrField(Component label, String value) {
        return new FieldBuilder<>(new ConfigEntry<>(label, value));
    }
}
