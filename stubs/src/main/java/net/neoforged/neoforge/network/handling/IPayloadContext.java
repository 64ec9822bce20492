package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.PacketFlow;

/** Stand-in for NeoForge's IPayloadContext: where a received payload came from, and the way to the client thread. */
public interface IPayloadContext {
    /** The direction the payload travelled in. */
    PacketFlow flow();

    /** Runs {@code task} on the client thread. */
    void enqueueWork(Runnable task);
}
