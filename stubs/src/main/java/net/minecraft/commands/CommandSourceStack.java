package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import standin.Host;

/** Stand-in for Minecraft's CommandSourceStack: who runs a command; here the player, answered in chat. */
public class CommandSourceStack {
    /** Prints {@code [chat] <text>}. */
    public void sendSystemMessage(Component message) {
        Host.chat(message);
    }
}
