/*
 * Fabric client setup that starts the shared core and then attaches it to Fabric's networking,
 * connection, input, HUD, tick and command hooks. Server payloads on the cui channel are handed to
 * the client thread and passed into the facade's message handler, which feeds the shared session.
 * Join and disconnect reset that same session and update the handshake tracker, and each client
 * tick asks the tracker whether to send the handshake. The tracker is the only per-instance state.
 * Everything else is the facade's static state, so the shared init must run before any hook below
 * can fire.
 */
package com.github.calberex.worldeditcuimulti;

import com.github.calberex.worldeditcuimulti.client.WecuimKeyBinds;
import com.github.calberex.worldeditcuimulti.client.render.ChunkOverlay;
import com.github.calberex.worldeditcuimulti.client.render.DistanceHud;
import com.github.calberex.worldeditcuimulti.command.WecuimCommands;
import com.github.calberex.worldeditcuimulti.core.config.StyleTargets;
import com.github.calberex.worldeditcuimulti.core.network.HandshakeTracker;
import com.github.calberex.worldeditcuimulti.core.protocol.CuiProtocol;
import com.github.calberex.worldeditcuimulti.network.CuiPayload;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Fabric client entrypoint: wires the {@code cui} channel to the shared core. */
public final class WorldEditCuiMultiFabric implements ClientModInitializer {

    /**
     * Owned by this entrypoint instance and used only from the connection callbacks and the tick
     * callback, which tell it about joins and disconnects and poll it for when to send.
     */
    private final HandshakeTracker handshake = new HandshakeTracker();

    @Override
    public void onInitializeClient() {
        // Runs first so the config, scene, bridge and session listener already exist before any
        // receiver, tick, HUD or command callback below can reach them.
        WorldEditCuiMulti.init("fabric");

        // The payload type is registered in both directions because it is received here and is
        // also sent back to the server when the handshake goes out further down.
        PayloadTypeRegistry.clientboundPlay().register(CuiPayload.TYPE, CuiPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(CuiPayload.TYPE, CuiPayload.CODEC);

        // Incoming CUI messages, handled on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(CuiPayload.TYPE,
                (payload, context) -> context.client().execute(
                        () -> WorldEditCuiMulti.handleCuiMessage(payload.text())));

        // Session lifecycle + handshake flags.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // The session is reset rather than swapped for a new object because the bridge was
            // attached to it as a listener once in init, and a new instance would not have that
            // listener.
            WorldEditCuiMulti.session().reset();
            // The tracker only learns about the join here; the handshake itself is sent from the
            // tick callback once the tracker reports it is due.
            handshake.onJoin();
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // The session is reset on disconnect as well as on join, so no leftover selection
            // state is shown between servers.
            WorldEditCuiMulti.session().reset();
            handshake.onDisconnect();
            // Drop the chunk grid overlay.
            ChunkOverlay.invalidate();
        });

        // Control key bindings + the distance HUD.
        for (KeyMapping key : WecuimKeyBinds.all()) {
            // Each mapping must be registered during initialisation; the same mappings are then
            // polled every tick by the key-bind tick call below.
            KeyMappingHelper.registerKeyMapping(key);
        }
        // The HUD element is keyed by the mod id plus "distance" and appended after the other HUD
        // elements; the tick counter is ignored, and only the graphics context is passed on.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(WorldEditCuiMulti.MOD_ID, "distance"),
                (graphics, tickCounter) -> DistanceHud.render(graphics));
        // Runs once at the end of every client tick, including while no world is loaded, which is
        // why the handshake check first tests the connection.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            WecuimKeyBinds.tick(client);
            ChunkOverlay.tick(client);
            // CUI handshake, sent when the tracker reports it is due.
            boolean canSend = client.getConnection() != null
                    && ClientPlayNetworking.canSend(CuiPayload.TYPE);
            // The tracker decides when to send, based on the current level and on canSend. canSend
            // is false while there is no connection, for example at the title screen, or when the
            // server has not announced the cui channel. This keeps the send call from running in
            // either case.
            if (handshake.tick(client.level, canSend)) {
                // The handshake text comes from the core protocol class and is wrapped in the same
                // payload type used for incoming messages.
                ClientPlayNetworking.send(new CuiPayload(CuiProtocol.handshake()));
                WorldEditCuiMulti.LOGGER.info("CUI handshake sent ({})", CuiProtocol.handshake());
            }
        });

        // Client-side /wecuim command tree.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommands.literal("wecuim")
                        .then(ClientCommands.literal("toggle")
                                .executes(ctx -> feedback(ctx, WecuimCommands.toggleCui())))
                        .then(ClientCommands.literal("clear")
                                .executes(ctx -> feedback(ctx, WecuimCommands.clearSelection())))
                        .then(ClientCommands.literal("chunk")
                                .executes(ctx -> feedback(ctx, WecuimCommands.cycleChunkMode()))
                                .then(ClientCommands.argument("mode", StringArgumentType.word())
                                        .suggests((ctx, b) -> WecuimCommands.suggest(WecuimCommands.CHUNK_MODES, b))
                                        .executes(ctx -> feedback(ctx,
                                                WecuimCommands.chunkMode(StringArgumentType.getString(ctx, "mode"))))))
                        .then(ClientCommands.literal("distance")
                                .executes(ctx -> feedback(ctx, WecuimCommands.cycleDistanceMode()))
                                .then(ClientCommands.argument("mode", StringArgumentType.word())
                                        .suggests((ctx, b) -> WecuimCommands.suggest(WecuimCommands.DISTANCE_MODES, b))
                                        .executes(ctx -> feedback(ctx,
                                                WecuimCommands.distanceMode(StringArgumentType.getString(ctx, "mode"))))))
                        .then(ClientCommands.literal("color")
                                .then(ClientCommands.literal("list")
                                        .executes(ctx -> feedback(ctx, WecuimCommands.colorList())))
                                .then(ClientCommands.literal("reset")
                                        .executes(ctx -> feedback(ctx, WecuimCommands.colorReset())))
                                .then(ClientCommands.argument("target", StringArgumentType.word())
                                        .suggests((ctx, b) -> WecuimCommands.suggest(StyleTargets.names(), b))
                                        .then(ClientCommands.argument("line", StringArgumentType.word())
                                                .executes(ctx -> feedback(ctx, WecuimCommands.colorSet(
                                                        StringArgumentType.getString(ctx, "target"),
                                                        StringArgumentType.getString(ctx, "line"), null)))
                                                .then(ClientCommands.argument("fill", StringArgumentType.word())
                                                        .executes(ctx -> feedback(ctx, WecuimCommands.colorSet(
                                                                StringArgumentType.getString(ctx, "target"),
                                                                StringArgumentType.getString(ctx, "line"),
                                                                StringArgumentType.getString(ctx, "fill"))))))))
                        .then(ClientCommands.literal("replay")
                                .then(ClientCommands.argument("file", StringArgumentType.greedyString())
                                        .executes(ctx -> feedback(ctx,
                                                WecuimCommands.replay(StringArgumentType.getString(ctx, "file"))))))
                        .then(ClientCommands.literal("record")
                                .then(ClientCommands.literal("start")
                                        .executes(ctx -> feedback(ctx, WecuimCommands.recordStart("")))
                                        .then(ClientCommands.argument("description", StringArgumentType.greedyString())
                                                .executes(ctx -> feedback(ctx, WecuimCommands.recordStart(
                                                        StringArgumentType.getString(ctx, "description"))))))
                                .then(ClientCommands.literal("stop")
                                        .executes(ctx -> feedback(ctx, WecuimCommands.recordStop()))))
        ));
    }

    /**
     * Overload for command results that are plain strings: the text is wrapped as a literal chat
     * component. Java picks between the two overloads by the static return type of the command
     * method being called.
     */
    private static int feedback(CommandContext<FabricClientCommandSource> ctx,
                                String message) {
        ctx.getSource().sendFeedback(Component.literal(message));
        // Always reports success to Brigadier, so a rejected argument such as an unknown mode
        // shows up only through the feedback text and not as a command failure.
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Overload for command results that are already chat components, which are sent unchanged and
     * likewise always count as a success.
     */
    private static int feedback(CommandContext<FabricClientCommandSource> ctx,
                                Component message) {
        ctx.getSource().sendFeedback(message);
        return Command.SINGLE_SUCCESS;
    }
}
