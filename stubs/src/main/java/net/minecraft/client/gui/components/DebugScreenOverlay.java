package net.minecraft.client.gui.components;

/** Stand-in for Minecraft's DebugScreenOverlay (F3): the stand-in client never shows it. */
public class DebugScreenOverlay {
    public boolean showDebugScreen() {
        return false;
    }
}
