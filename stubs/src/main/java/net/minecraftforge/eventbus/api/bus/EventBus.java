package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for Forge's per-event-type bus: each event class holds one in its static field {@code BUS}.
 * Listeners run in the order they were added.
 */
public final class EventBus<T> {

    private final List<Consumer<T>> listeners = new ArrayList<>();

    /** Calls {@code listener} with every event posted here from now on. */
    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    /** Hands {@code event} to every listener. */
    public void post(T event) {
        for (Consumer<T> listener : listeners) {
            listener.accept(event);
        }
    }
}
