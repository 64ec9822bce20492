package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.bus.EventBus;
import standin.Host;

/** Stand-in for Forge's RegisterKeyMappingsEvent: mods add their key mappings to the game's list. */
public final class RegisterKeyMappingsEvent {

    public static final EventBus<RegisterKeyMappingsEvent> BUS = new EventBus<>();

    /** Adds {@code key} to the game's key mappings. */
    public void register(KeyMapping key) {
        Host.registerKey(key);
    }
}
