package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

import standin.Host;

/** Stand-in for Fabric API's KeyMappingHelper: registers a mod's key mapping with the client. */
public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        Host.registerKey(keyMapping);
        return keyMapping;
    }
}
