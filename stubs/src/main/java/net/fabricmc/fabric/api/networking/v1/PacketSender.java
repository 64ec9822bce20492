package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's PacketSender: handed to join listeners (the mod sends through ClientPlayNetworking). */
public interface PacketSender {
}
