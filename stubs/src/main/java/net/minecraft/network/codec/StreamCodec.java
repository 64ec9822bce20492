package net.minecraft.network.codec;

/** Stand-in for Minecraft's StreamCodec: reads and writes a value on a buffer. */
public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);
}
