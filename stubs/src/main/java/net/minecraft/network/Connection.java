package net.minecraft.network;

import standin.Host;

/** Stand-in for Minecraft's Connection: the wire to the stand-in server, taking raw payload bytes. */
public class Connection {
    public void send(byte[] bytes) {
        Host.toServer(bytes);
    }
}
