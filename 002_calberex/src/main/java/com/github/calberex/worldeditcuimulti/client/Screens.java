package com.github.calberex.worldeditcuimulti.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Opens GUI screens and reads the current one. */
public final class Screens {

    private Screens() {}

    /** Opens a screen. */
    public static void open(Minecraft client, Screen screen) {
        // Replaces whatever screen is open; callers pass the screen to return to when closing.
        client.gui.setScreen(screen);
    }

    /** Returns the currently open screen, or {@code null}. */
    public static Screen current(Minecraft client) {
        // Null means no screen is open, which the options key checks before opening.
        return client.gui.screen();
    }
}
