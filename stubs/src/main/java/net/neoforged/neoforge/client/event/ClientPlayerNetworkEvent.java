package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's ClientPlayerNetworkEvent: the client's connection to a server starts or ends. */
public abstract class ClientPlayerNetworkEvent extends Event {
    /** The player has logged in to a server. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }

    /** The player is logging out; posted before the connection, level and player are dropped. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
