package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

/** Stand-in for Fabric API's FabricClientCommandSource: who runs a client command, answered in chat. */
public interface FabricClientCommandSource {
    void sendFeedback(Component message);
}
