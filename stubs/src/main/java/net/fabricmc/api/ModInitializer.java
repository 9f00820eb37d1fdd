// Stand-in for Fabric Loader, not the mod's code: the "main" entrypoint type.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
