package com.github.calberex.worldeditcuimulti.client;

import com.github.calberex.worldeditcuimulti.WorldEditCuiMulti;
import com.github.calberex.worldeditcuimulti.client.gui.WecuimOptionsScreen;
import com.github.calberex.worldeditcuimulti.command.WecuimCommands;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * The mod's key bindings, grouped under their own category on the controls screen. Three are unbound by
 * default; the chunk and distance bindings have default keys.
 */
public final class WecuimKeyBinds {

    /** The mod's category shown on the controls screen. */
    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(WorldEditCuiMulti.MOD_ID, "main"));

    /** Opens the options GUI. Unbound by default. */
    public static final KeyMapping OPTIONS =
            new KeyMapping("key.worldeditcuimulti.options", InputConstants.UNKNOWN.getValue(), CATEGORY);

    /** Toggles the whole CUI. Unbound by default. */
    public static final KeyMapping TOGGLE_CUI =
            new KeyMapping("key.worldeditcuimulti.cui.toggle", InputConstants.UNKNOWN.getValue(), CATEGORY);

    /** Clears the selection. Unbound by default. */
    public static final KeyMapping CLEAR_SELECTION =
            new KeyMapping("key.worldeditcuimulti.cui.clear", InputConstants.UNKNOWN.getValue(), CATEGORY);

    /** Cycles the chunk display mode. */
    public static final KeyMapping TOGGLE_CHUNK =
            new KeyMapping("key.worldeditcuimulti.chunk.toggle", InputConstants.KEY_EQUALS, CATEGORY);

    /** Cycles the distance display mode. */
    public static final KeyMapping TOGGLE_DISTANCE =
            new KeyMapping("key.worldeditcuimulti.distance.toggle", InputConstants.KEY_K, CATEGORY);

    private WecuimKeyBinds() {}

    /** All bindings, for the controls-screen list. */
    public static List<KeyMapping> all() {
        // A new binding needs adding to this list and a consume loop in tick.
        return List.of(OPTIONS, TOGGLE_CUI, CLEAR_SELECTION, TOGGLE_CHUNK, TOGGLE_DISTANCE);
    }

    /** Handles both the screen-opening key and the configurable actions. */
    public static void tick(Minecraft client) {
        // Each loop drains every click queued since the last tick, so several presses in one tick
        // each take effect. The options screen opens only when no other screen is showing, and
        // with a null parent.
        while (OPTIONS.consumeClick()) {
            if (Screens.current(client) == null) Screens.open(client, new WecuimOptionsScreen(null));
        }
        while (TOGGLE_CUI.consumeClick()) overlay(client, WecuimCommands.toggleCui());
        while (CLEAR_SELECTION.consumeClick()) overlay(client, WecuimCommands.clearSelection());
        while (TOGGLE_CHUNK.consumeClick()) overlay(client, WecuimCommands.cycleChunkMode());
        while (TOGGLE_DISTANCE.consumeClick()) overlay(client, WecuimCommands.cycleDistanceMode());
    }

    /** Sends a status line to the player's action bar. */
    private static void overlay(Minecraft client, Component message) {
        // With no player, the status line is dropped and nothing else is skipped.
        if (client.player == null) return;
        client.player.sendOverlayMessage(message);
    }
}
