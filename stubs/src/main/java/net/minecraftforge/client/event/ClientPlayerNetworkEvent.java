package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

/** Stand-in for Forge's ClientPlayerNetworkEvent: the client player joining and leaving a server. */
public final class ClientPlayerNetworkEvent {

    private ClientPlayerNetworkEvent() {
    }

    /** Posted once the client has joined a server and has its level and player. */
    public static final class LoggingIn {
        public static final EventBus<LoggingIn> BUS = new EventBus<>();
    }

    /** Posted when the client leaves the server, before its level and player are dropped. */
    public static final class LoggingOut {
        public static final EventBus<LoggingOut> BUS = new EventBus<>();
    }
}
