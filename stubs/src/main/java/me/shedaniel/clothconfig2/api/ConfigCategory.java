package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Small working replacement of Cloth Config's ConfigCategory: a named list of entries. */
public final class ConfigCategory {
    private final Component name;
    private final List<ConfigEntry<?>> entries = new ArrayList<>();

    ConfigCategory(Component name) {
        this.name = name;
    }

    public ConfigCategory addEntry(ConfigEntry<?> entry) {
        entries.add(entry);
        return this;
    }

    public Component getCategoryKey() {
        return name;
    }

    public List<ConfigEntry<?>> getEntries() {
        return entries;
    }
}
