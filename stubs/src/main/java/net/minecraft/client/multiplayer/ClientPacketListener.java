package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.Host;

/** Stand-in for Minecraft's ClientPacketListener: the client's side of the connection to the stand-in server. */
public class ClientPacketListener {
    private final Connection connection = new Connection();

    /** Whether the server has the payload's channel. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return Host.serverHasChannel(type.id());
    }

    /** Encodes the payload with the codec registered for its type and sends the bytes to the server. */
    public void send(CustomPacketPayload payload) {
        Host.send(payload);
    }

    public Connection getConnection() {
        return connection;
    }
}
