package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import standin.Host;

/**
 * Stand-in for NeoForge's PayloadRegistrar: registers payload types with their codec and handler. The stand-in
 * server neither checks versions nor refuses a client, so the version and {@link #optional()} change nothing.
 */
public class PayloadRegistrar {
    private final Map<Identifier, Registered<?>> clientbound;

    public PayloadRegistrar(Map<Identifier, Registered<?>> clientbound) {
        this.clientbound = clientbound;
    }

    /** Lets the client join servers that lack these payloads. */
    public PayloadRegistrar optional() {
        return this;
    }

    /** Registers the type both ways: received through {@code handler}, sent with {@code codec}. */
    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        clientbound.put(type.id(), new Registered<>(codec, handler));
        Host.registerCodec(type, codec);
        return this;
    }

    /** A received payload type: its codec and its handler. */
    public record Registered<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        /** Decodes {@code bytes} and hands the payload to the handler. */
        public void receive(byte[] bytes, IPayloadContext context) {
            handler.handle(codec.decode(new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes))), context);
        }
    }
}
