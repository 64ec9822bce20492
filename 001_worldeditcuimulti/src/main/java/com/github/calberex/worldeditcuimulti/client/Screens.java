package com.github.calberex.worldeditcuimulti.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Opens {@link net.minecraft.client.gui.screens.Screen} instances on the client and reads the one
 * currently shown.
 */
public final class Screens {
    private Screens() {
    }

    public static void open(Minecraft client, Screen screen) {
        client.setScreen(screen);
    }

    /**
     * Returns null while no screen is open, which is the state callers test for before opening
     * one.
     */
    public static Screen current(Minecraft client) {
        return client.screen;
    }
}
