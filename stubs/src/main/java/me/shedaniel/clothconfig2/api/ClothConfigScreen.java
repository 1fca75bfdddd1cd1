package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Small working replacement of Cloth Config's screen: its categories, and the save button. */
public final class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    ClothConfigScreen(Component title, Screen parent, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public Screen getParent() {
        return parent;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** Refused (false) while an entry shows an error; else each entry's value goes to its consumer, then the runnable runs. */
    public boolean save() {
        if (categories.stream().flatMap(c -> c.getEntries().stream()).anyMatch(e -> e.getError().isPresent())) {
            return false;
        }
        categories.forEach(c -> c.getEntries().forEach(ConfigEntry::save));
        savingRunnable.run();
        return true;
    }
}
