package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import standin.Host;

/**
 * Stand-in for Fabric API's PayloadTypeRegistry: the codec of each play payload type, one registry
 * per direction. Serverbound codecs go to the host, which encodes what the client sends.
 */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();

    private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
                                                         StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // A second registration of the same id silently replaces the first here, where Fabric's
        // registry rejects duplicate payload types.
        codecs.put(type.id(), codec);
        if (this == SERVERBOUND) Host.registerCodec(type, codec);
    }

    /** The codec registered for the channel, or null. */
    public StreamCodec<? super RegistryFriendlyByteBuf, ?> codec(Identifier id) {
        return codecs.get(id);
    }
}
