package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;
import standin.Host;

/** Stand-in for Forge's EventNetworkChannel: a named channel whose received payloads reach its listeners as events. */
public final class EventNetworkChannel {

    private static final Map<Identifier, EventNetworkChannel> CHANNELS = new HashMap<>();

    private final Identifier name;
    private final List<Consumer<CustomPayloadEvent>> listeners = new ArrayList<>();

    EventNetworkChannel(Identifier name) {
        this.name = name;
        CHANNELS.put(name, this);
    }

    /** The channel built with that name, or null. */
    public static EventNetworkChannel named(Identifier name) {
        return CHANNELS.get(name);
    }

    /** Calls {@code listener} with every payload that arrives on this channel. */
    public void addListener(Consumer<CustomPayloadEvent> listener) {
        listeners.add(listener);
    }

    /** Hands an arrived payload to every listener. */
    public void receive(CustomPayloadEvent event) {
        for (Consumer<CustomPayloadEvent> listener : listeners) {
            listener.accept(event);
        }
    }

    /** True when the other end of {@code connection} has this channel. */
    public boolean isRemotePresent(Connection connection) {
        // The connection is ignored here and Host is asked instead, unlike Forge, which looks at
        // the channels that this connection's other end declared.
        return Host.serverHasChannel(name);
    }

    /** Sends the readable bytes of {@code buf} on this channel through {@code connection}. */
    public void send(FriendlyByteBuf buf, Connection connection) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        connection.send(bytes);
    }
}
