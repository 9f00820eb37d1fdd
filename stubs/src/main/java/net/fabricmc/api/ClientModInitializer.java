// Stand-in for Fabric Loader, not the mod's code: the "client" entrypoint type.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
