/*
 * Carries one CUI text message as a custom packet payload on the worldedit:cui channel; the codec
 * writes the text's UTF-8 bytes with no length prefix and reads every remaining readable byte back
 * as the text.
 */
package com.github.calberex.worldeditcuimulti.network;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Single CUI text packet.
 */
public record CuiPayload(String text) implements CustomPacketPayload
{
    /**
     * The payload TYPE.
     */
    public static final CustomPacketPayload.Type<CuiPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("worldedit", "cui"));

    /**
     * The payload CODEC.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CuiPayload> CODEC =
            CustomPacketPayload.codec(CuiPayload::write, CuiPayload::read);

    /**
     * Because no length is written, the text must be the only content of the payload buffer, or
     * reading would swallow what follows.
     */
    private void write(RegistryFriendlyByteBuf buf)
    {
        buf.writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    private static CuiPayload read(RegistryFriendlyByteBuf buf)
    {
        // An empty buffer gives a zero-length array and so an empty string.
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return new CuiPayload(new String(bytes, StandardCharsets.UTF_8));
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }
}
