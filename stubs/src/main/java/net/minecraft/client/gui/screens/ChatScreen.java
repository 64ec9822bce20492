package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's ChatScreen: the open chat line (the host does not open it). */
public class ChatScreen extends Screen {
    public ChatScreen() {
        super(Component.empty());
    }
}
