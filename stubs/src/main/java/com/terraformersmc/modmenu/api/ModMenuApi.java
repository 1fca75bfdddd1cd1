package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's API (its entrypoint type): no config screen unless the mod gives one. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
