/*
 * Connects the shared CUI pipeline to NeoForge on the client: the constructor runs the common
 * init, then registers the payload channel, key mappings, connection listeners, a tick hook, the
 * HUD overlay and the client-side command tree. Incoming clientbound payloads are passed to the
 * main thread with enqueueWork and handed to handleCuiMessage. Each tick drives key bindings and
 * the chunk overlay, then asks the handshake tracker whether to send the handshake now. Login and
 * logout both reset the static session and the tracker, so selection state and handshake progress
 * start fresh for each server.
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

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * NeoForge client entry point: registers the CUI plugin-message codec and feeds every decoded
 * message into the shared {@link WorldEditCuiMulti} pipeline.
 */
@Mod(value = WorldEditCuiMulti.MOD_ID, dist = Dist.CLIENT)
public final class WorldEditCuiMultiNeoForge
{
    /**
     * Per-instance handshake state: onJoin and onDisconnect reset it around a connection, and tick
     * decides when the handshake payload goes out.
     */
    private final HandshakeTracker handshake = new HandshakeTracker();

    public WorldEditCuiMultiNeoForge(IEventBus modEventBus, ModContainer modContainer)
    {
        // Runs before any listener is registered, so the config, scene and session listener it
        // sets up already exist when a payload, tick or command first calls into them.
        WorldEditCuiMulti.init("neoforge");

        // Registration events (payloads, key mappings) go on the mod bus; the runtime events below
        // go on the global NeoForge.EVENT_BUS.
        modEventBus.addListener(this::onRegisterPayloads);
        modEventBus.addListener((RegisterKeyMappingsEvent event) -> {
            event.registerCategory(WecuimKeyBinds.CATEGORY);
            WecuimKeyBinds.all().forEach(event::register);
        });

        // Resetting on join as well as on leave means a selection left from an earlier server is
        // never drawn on the new one.
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingIn event) -> {
            WorldEditCuiMulti.session().reset();
            handshake.onJoin();
        });
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> {
            WorldEditCuiMulti.session().reset();
            handshake.onDisconnect();
            // Drops cached chunk geometry from the world just left.
            ChunkOverlay.invalidate();
        });

        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> onClientTick());
        NeoForge.EVENT_BUS.addListener((RenderGuiEvent.Post event) -> DistanceHud.render(event.getGuiGraphics()));

        // Bare chunk and distance cycle their modes, while the argument forms set a named mode.
        // color takes a target and a line colour, and fill is optional, passed as null when
        // absent. record start with no description passes an empty string. replay uses a greedy
        // string, so a file path may contain spaces.
        NeoForge.EVENT_BUS.addListener((RegisterClientCommandsEvent event) -> event.getDispatcher().register(
                Commands.literal("wecuim")
                        .then(Commands.literal("toggle").executes(ctx -> feedback(ctx, WecuimCommands.toggleCui())))
                        .then(Commands.literal("clear").executes(ctx -> feedback(ctx, WecuimCommands.clearSelection())))
                        .then(Commands.literal("chunk")
                                .executes(ctx -> feedback(ctx, WecuimCommands.cycleChunkMode()))
                                .then(Commands.argument("mode", StringArgumentType.word())
                                        .suggests((ctx, builder) -> WecuimCommands.suggest(WecuimCommands.CHUNK_MODES, builder))
                                        .executes(ctx -> feedback(ctx, WecuimCommands.chunkMode(StringArgumentType.getString(ctx, "mode"))))))
                        .then(Commands.literal("distance")
                                .executes(ctx -> feedback(ctx, WecuimCommands.cycleDistanceMode()))
                                .then(Commands.argument("mode", StringArgumentType.word())
                                        .suggests((ctx, builder) -> WecuimCommands.suggest(WecuimCommands.DISTANCE_MODES, builder))
                                        .executes(ctx -> feedback(ctx, WecuimCommands.distanceMode(StringArgumentType.getString(ctx, "mode"))))))
                        .then(Commands.literal("color")
                                .then(Commands.literal("list").executes(ctx -> feedback(ctx, WecuimCommands.colorList())))
                                .then(Commands.literal("reset").executes(ctx -> feedback(ctx, WecuimCommands.colorReset())))
                                .then(Commands.argument("target", StringArgumentType.word())
                                        .suggests((ctx, builder) -> WecuimCommands.suggest(StyleTargets.names(), builder))
                                        .then(Commands.argument("line", StringArgumentType.word())
                                                .executes(ctx -> feedback(ctx, WecuimCommands.colorSet(
                                                        StringArgumentType.getString(ctx, "target"), StringArgumentType.getString(ctx, "line"), null)))
                                                .then(Commands.argument("fill", StringArgumentType.word())
                                                        .executes(ctx -> feedback(ctx, WecuimCommands.colorSet(
                                                                StringArgumentType.getString(ctx, "target"), StringArgumentType.getString(ctx, "line"),
                                                                StringArgumentType.getString(ctx, "fill"))))))))
                        .then(Commands.literal("replay")
                                .then(Commands.argument("file", StringArgumentType.greedyString())
                                        .executes(ctx -> feedback(ctx, WecuimCommands.replay(StringArgumentType.getString(ctx, "file"))))))
                        .then(Commands.literal("record")
                                .then(Commands.literal("start")
                                        .executes(ctx -> feedback(ctx, WecuimCommands.recordStart("")))
                                        .then(Commands.argument("description", StringArgumentType.greedyString())
                                                .executes(ctx -> feedback(ctx, WecuimCommands.recordStart(StringArgumentType.getString(ctx, "description"))))))
                                .then(Commands.literal("stop").executes(ctx -> feedback(ctx, WecuimCommands.recordStop()))))));
    }

    /**
     * Wraps plain text in a literal Component; returns SINGLE_SUCCESS even when the message
     * reports a failure, so Brigadier always treats the command as handled.
     */
    private static int feedback(CommandContext<CommandSourceStack> ctx, String message)
    {
        ctx.getSource().sendSystemMessage(Component.literal(message));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Overload for messages that already carry formatting, sent unchanged.
     */
    private static int feedback(CommandContext<CommandSourceStack> ctx, Component message)
    {
        ctx.getSource().sendSystemMessage(message);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * The registrar is versioned by the CUI protocol version, and bidirectional registration lets
     * the client send the handshake on the same payload type it receives on.
     */
    private void onRegisterPayloads(RegisterPayloadHandlersEvent event)
    {
        // optional(): servers without CUI support stay joinable.
        event.registrar(String.valueOf(CuiProtocol.VERSION))
                .optional()
                .playBidirectional(CuiPayload.TYPE, CuiPayload.CODEC, (payload, context) -> {
                    // Only clientbound messages are handled.
                    if(context.flow().isClientbound())
                        context.enqueueWork(() -> WorldEditCuiMulti.handleCuiMessage(payload.text()));
                });
    }

    private void onClientTick()
    {
        Minecraft client = Minecraft.getInstance();
        // Key bindings and the chunk overlay are ticked before the handshake check, every tick,
        // whether or not a server connection exists.
        WecuimKeyBinds.tick(client);
        ChunkOverlay.tick(client);

        ClientPacketListener connection = client.getConnection();
        // False in menus (no connection) and on servers that never advertised the CUI channel,
        // which optional() registration allows.
        boolean canSend = connection != null && connection.hasChannel(CuiPayload.TYPE);

        // The tracker gets the current level and send readiness; each true result sends the
        // handshake once over this connection.
        if(handshake.tick(client.level, canSend))
        {
            connection.send(new CuiPayload(CuiProtocol.handshake()));
            WorldEditCuiMulti.LOGGER.info("CUI handshake sent ({})", CuiProtocol.handshake());
        }
    }
}
