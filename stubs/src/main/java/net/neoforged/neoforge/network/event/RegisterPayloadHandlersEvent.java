package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Stand-in for NeoForge's RegisterPayloadHandlersEvent (mod bus): mods register their payload types. */
public class RegisterPayloadHandlersEvent extends Event {
    private final Map<Identifier, PayloadRegistrar.Registered<?>> clientbound;

    /** {@code clientbound} receives each registered channel's codec and handler. */
    public RegisterPayloadHandlersEvent(Map<Identifier, PayloadRegistrar.Registered<?>> clientbound) {
        this.clientbound = clientbound;
    }

    /** A registrar for payloads of the given network version. */
    public PayloadRegistrar registrar(String version) {
        // The version is dropped here; NeoForge's registrar keeps it to match against the other
        // side's.
        return new PayloadRegistrar(clientbound);
    }
}
