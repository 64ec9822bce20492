/*
 * Declares the mod's five key mappings under one shared category and polls them on the client.
 * all() returns the five mappings as one list. tick() drains each key's queued presses in a loop,
 * so several presses in one tick each take effect. The options key opens its screen only when no
 * screen is shown. The other four keys run a WecuimCommands action and show the Component it
 * returns as an overlay message.
 */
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
 * Keybindings, in their own category.
 *
 * <p>Most keys ship unbound; the chunk and distance toggles default to F4 and K.</p>
 */
public final class WecuimKeyBinds {
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath(WorldEditCuiMulti.MOD_ID, "main"));

    /**
     * InputConstants.UNKNOWN's value leaves this key unbound by default.
     */
    public static final KeyMapping OPTIONS = new KeyMapping("key.worldeditcuimulti.options", InputConstants.UNKNOWN.getValue(), CATEGORY);
    public static final KeyMapping TOGGLE_CUI = new KeyMapping("key.worldeditcuimulti.cui.toggle", InputConstants.UNKNOWN.getValue(), CATEGORY);
    public static final KeyMapping CLEAR_SELECTION = new KeyMapping("key.worldeditcuimulti.cui.clear", InputConstants.UNKNOWN.getValue(), CATEGORY);
    public static final KeyMapping TOGGLE_CHUNK = new KeyMapping("key.worldeditcuimulti.chunk.toggle", InputConstants.KEY_F4, CATEGORY);
    public static final KeyMapping TOGGLE_DISTANCE = new KeyMapping("key.worldeditcuimulti.distance.toggle", InputConstants.KEY_K, CATEGORY);

    private WecuimKeyBinds() {
    }

    public static List<KeyMapping> all() {
        return List.of(OPTIONS, TOGGLE_CUI, CLEAR_SELECTION, TOGGLE_CHUNK, TOGGLE_DISTANCE);
    }

    /** Drains pending presses one by one until all are consumed. */
    public static void tick(Minecraft client) {
        while (OPTIONS.consumeClick()) {
            // This check keeps a later press in the same tick, or a press while another screen is
            // open, from replacing that screen. The options screen gets null as its parent.
            if (Screens.current(client) == null) {
                Screens.open(client, new WecuimOptionsScreen(null));
            }
        }
        while (TOGGLE_CUI.consumeClick()) {
            overlay(client, WecuimCommands.toggleCui());
        }
        while (CLEAR_SELECTION.consumeClick()) {
            overlay(client, WecuimCommands.clearSelection());
        }
        while (TOGGLE_CHUNK.consumeClick()) {
            overlay(client, WecuimCommands.cycleChunkMode());
        }
        while (TOGGLE_DISTANCE.consumeClick()) {
            overlay(client, WecuimCommands.cycleDistanceMode());
        }
    }

    private static void overlay(Minecraft client, Component message) {
        // The command has already run before this call, so its action still happens when there is
        // no player. Only its message is dropped.
        if (client.player == null) {
            return;
        }

        client.player.sendOverlayMessage(message);
    }
}
