package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import standin.Host;

/** Stand-in for NeoForge's RegisterKeyMappingsEvent (mod bus): mods add their key categories and key mappings. */
public class RegisterKeyMappingsEvent extends Event {
    /** Adds a category for the controls screen; the stand-in has no controls screen, so nothing keeps it. */
    public void registerCategory(KeyMapping.Category category) {
    }

    /** Adds {@code key} to the game's key mappings. */
    public void register(KeyMapping key) {
        Host.registerKey(key);
    }
}
