package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's InputConstants: the "no key" constant that unbound key mappings use. */
public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {}

    /** A key code. */
    public record Key(int value) {
        public int getValue() {
            return value;
        }
    }
}
