package net.minecraft.network.protocol;

/** Stand-in for Minecraft's PacketFlow: the direction a packet travels in. */
public enum PacketFlow {
    SERVERBOUND,
    CLIENTBOUND;

    public boolean isClientbound() {
        return this == CLIENTBOUND;
    }
}
