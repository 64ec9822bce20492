package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

/** Stand-in for Forge's TickEvent: only the client tick's end is here. */
public final class TickEvent {

    private TickEvent() {
    }

    /** The client's tick events. */
    public static final class ClientTickEvent {

        private ClientTickEvent() {
        }

        /** Posted at the end of every client tick. */
        public static final class Post {
            public static final EventBus<Post> BUS = new EventBus<>();
        }
    }
}
