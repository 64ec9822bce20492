package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

/** Stand-in for Forge's ChannelBuilder: builds a named network channel. */
public final class ChannelBuilder {

    private final Identifier name;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    /** A builder for the channel called {@code name}. */
    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    /**
     * Lets the client join servers that lack the channel. The stand-in client never refuses a join over a
     * missing channel, so there is nothing to note.
     */
    public ChannelBuilder optional() {
        return this;
    }

    /** Builds the channel as one whose payloads reach its listeners as events. */
    public EventNetworkChannel eventNetworkChannel() {
        return new EventNetworkChannel(name);
    }
}
