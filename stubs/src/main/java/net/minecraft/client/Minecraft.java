package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

/**
 * Stand-in for Minecraft's Minecraft: the one client, with its current screen, level, player and a
 * window of 960 by 540 GUI pixels (1920 by 1080 at GUI scale 2). It has one thread, so work handed to
 * {@link #execute} runs at once.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    /** The open screen, or null; the same state as {@code gui.screen()}. */
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    private final Window window = new Window(960, 540);
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Opens {@code screen} (null for none), laying it out for the window's GUI size. */
    public void setScreen(Screen screen) {
        // Null always leaves no screen open here, where Minecraft opens the title screen instead
        // when there is no level.
        this.screen = screen;
        if (screen != null) screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** The connection to the server, or null outside a world. */
    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public Window getWindow() {
        return window;
    }

    /** The stand-in's window always has the focus. */
    public boolean isWindowActive() {
        return true;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }
}
