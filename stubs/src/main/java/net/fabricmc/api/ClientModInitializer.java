package net.fabricmc.api;

/** Stand-in for Fabric loader's ClientModInitializer: a mod's client entrypoint. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
