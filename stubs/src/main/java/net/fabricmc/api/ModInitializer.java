package net.fabricmc.api;

/** Plain stand-in for the Fabric loader's main entrypoint type. */
public interface ModInitializer {
    void onInitialize();
}
