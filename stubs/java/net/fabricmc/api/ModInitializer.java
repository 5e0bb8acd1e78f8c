// Stand-in for Fabric Loader's main entrypoint, which the loader stand-in calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
