package net.quabetia.wavify.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Mod Menu's entrypoint: the settings screen opened from the mod list. */
public class WavifyModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return WavifyConfigScreen::create;
    }
}
