package net.minecraftforge.event.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;

/** Stand-in for Forge's CustomPayloadEvent: a payload that arrived on a channel, with where it arrived. */
public final class CustomPayloadEvent {

    private final FriendlyByteBuf payload;
    private final Context source;

    public CustomPayloadEvent(FriendlyByteBuf payload, Context source) {
        this.payload = payload;
        this.source = source;
    }

    /** The payload's bytes. */
    public FriendlyByteBuf getPayload() {
        return payload;
    }

    /** Where the payload arrived. */
    public Context getSource() {
        return source;
    }

    /** The side a payload arrived on and its game thread. */
    public static final class Context {

        private final boolean clientSide;
        private boolean packetHandled;

        public Context(boolean clientSide) {
            this.clientSide = clientSide;
        }

        /** True when the payload arrived on the client, from the server. */
        public boolean isClientSide() {
            return clientSide;
        }

        /** Runs {@code work} on the client thread. */
        public void enqueueWork(Runnable work) {
            // Here the work always runs on the client thread and nothing is returned, unlike
            // Forge, which returns a future and runs it on the receiving side's main thread.
            Minecraft.getInstance().execute(work);
        }

        /** Notes whether a listener dealt with the payload. */
        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
