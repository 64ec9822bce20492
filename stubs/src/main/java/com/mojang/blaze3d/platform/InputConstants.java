/*
 * Minecraft's Key also holds an input type, not just a code.
 */
package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's InputConstants: the "no key" constant that unbound key mappings use, and the key codes the mod binds by default. */
public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);
    public static final int KEY_EQUALS = 61;
    public static final int KEY_K = 75;
    public static final int KEY_F4 = 293;

    private InputConstants() {}

    /** A key code. */
    public record Key(int value) {
        public int getValue() {
            return value;
        }
    }
}
