package net.minecraft.client.gui;

/** Stand-in for Minecraft's Font: measures text at a fixed 6 GUI pixels a character. */
public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
