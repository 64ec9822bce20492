/*
 * Forge entrypoint that initialises the shared core once in its constructor, then connects Forge
 * events to it. CUI payloads arriving on the channel are decoded as UTF-8 on the network thread
 * and passed to the core as queued work. Key mappings, the HUD layer, login/logout, tick and
 * client command listeners are registered after that. The instance owns the channel and a
 * handshake tracker: join and leave reset both the session and the tracker, and each client tick
 * asks the tracker whether to send the handshake. Every command reports its result to the player
 * through feedback.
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

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.EventNetworkChannel;

/** Forge entrypoint: wires the loader-independent {@link WorldEditCuiMulti} core. */
@Mod(WorldEditCuiMulti.MOD_ID)
public final class WorldEditCuiMultiForge {

    /** Layer id of the distance HUD. */
    private static final Identifier HUD_LAYER = Identifier.fromNamespaceAndPath(WorldEditCuiMulti.MOD_ID, "distance_hud");

    /**
     * Handshake state for the current connection; it is reset on login and logout and polled on
     * every client tick.
     */
    private final HandshakeTracker handshake = new HandshakeTracker();
    /**
     * Channel named after the CUI payload id and marked optional, so a server without it can still
     * be joined; isRemotePresent is checked before any send.
     */
    private final EventNetworkChannel channel = ChannelBuilder.named(CuiPayload.TYPE.id()).optional().eventNetworkChannel();

    public WorldEditCuiMultiForge(FMLJavaModLoadingContext context) {
        // Runs before any listener is added, so config, scene and bridge are set up before the
        // first payload or tick reaches the core.
        WorldEditCuiMulti.init("forge");
        // Receive CUI messages sent by the server on the CUI channel.
        channel.addListener((CustomPayloadEvent event) -> {
            // Payloads not received on the client side are returned from without being marked
            // handled.
            if (!event.getSource().isClientSide()) {
                return;
            }
            FriendlyByteBuf buf = event.getPayload();
            // A missing buffer is dropped, likewise without marking the packet handled.
            if (buf == null) {
                return;
            }
            // The whole readable payload is one CUI line, so a buffer with 5 readable bytes
            // becomes a 5-byte array. Only the decoded immutable String is captured by the queued
            // work, not the buffer.
            byte[] bytes = new byte[buf.readableBytes()];
            buf.readBytes(bytes);
            String text = new String(bytes, StandardCharsets.UTF_8);
            // The session must only be touched on the render thread.
            event.getSource().enqueueWork(() -> WorldEditCuiMulti.handleCuiMessage(text));
            // The packet is marked handled at once, even though the message itself is processed
            // later through enqueueWork.
            event.getSource().setPacketHandled(true);
        });
        register(context);
    }

    private void register(FMLJavaModLoadingContext context) {
        // The key mappings come from WecuimKeyBinds; tick polls the same bindings later.
        RegisterKeyMappingsEvent.BUS.addListener(WorldEditCuiMultiForge::onRegisterKeys);
        // Adds one GUI layer under HUD_LAYER that calls DistanceHud.render with only the graphics
        // context on each draw.
        AddGuiOverlayLayersEvent.BUS.addListener(event -> event.getLayeredDraw()
                .add(HUD_LAYER, (graphics, deltaTracker) -> DistanceHud.render(graphics)));
        registerGameEvents();
    }

    /** Client connect/disconnect, ticking and command registration. */
    private void registerGameEvents() {
        ClientPlayerNetworkEvent.LoggingIn.BUS.addListener(event -> onLoggingIn());
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(event -> onLoggingOut());
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> onClientTick());
        RegisterClientCommandsEvent.BUS.addListener(WorldEditCuiMultiForge::onRegisterCommands);
    }

    /** Registers the WecuiM key mappings. */
    private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        WecuimKeyBinds.all().forEach(event::register);
    }

    /** Start from a fresh session and handshake state on join. */
    private void onLoggingIn() {
        // Clearing the session on join keeps regions from the previous server out of the new
        // world.
        WorldEditCuiMulti.session().reset();
        // Restarts the tracker so the tick handler can send the handshake again to the new server.
        handshake.onJoin();
    }

    /** Drop the previous world's regions (they must not flash on the next server). */
    private void onLoggingOut() {
        WorldEditCuiMulti.session().reset();
        handshake.onDisconnect();
        // Invalidating the chunk overlay makes it rebuild for the next world instead of keeping
        // the old one.
        ChunkOverlay.invalidate();
    }

    /** Per-tick client work: key polling, overlay set maintenance and the CUI handshake. */
    private void onClientTick() {
        Minecraft client = Minecraft.getInstance();
        // Key polling and overlay upkeep run on every tick, before the handshake decision.
        WecuimKeyBinds.tick(client);
        ChunkOverlay.tick(client);
        // The handshake can only be sent when the server has the CUI channel.
        ClientPacketListener connection = client.getConnection();
        // canSend is false when there is no connection or when the server has not registered the
        // CUI channel. The tracker combines it with the current level to decide whether to send
        // now.
        boolean canSend = connection != null && channel.isRemotePresent(connection.getConnection());
        if (handshake.tick(client.level, canSend)) {
            // The handshake string is written as raw UTF-8 bytes into a fresh unpooled buffer,
            // matching how incoming payloads are decoded.
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            buf.writeBytes(CuiProtocol.handshake().getBytes(StandardCharsets.UTF_8));
            channel.send(buf, connection.getConnection());
            WorldEditCuiMulti.LOGGER.info("CUI handshake sent ({})", CuiProtocol.handshake());
        }
    }

    /**
     * Registers the client-side {@code /wecuim} command tree.
     */
    private static void onRegisterCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("wecuim")
                        .then(Commands.literal("toggle").executes(ctx -> feedback(ctx, WecuimCommands.toggleCui())))
                        .then(Commands.literal("clear").executes(ctx -> feedback(ctx, WecuimCommands.clearSelection())))
                        .then(Commands.literal("chunk").executes(ctx -> feedback(ctx, WecuimCommands.cycleChunkMode()))
                                .then(Commands.argument("mode", StringArgumentType.word())
                                        .suggests((ctx, b) -> WecuimCommands.suggest(WecuimCommands.CHUNK_MODES, b))
                                        .executes(ctx -> feedback(ctx, WecuimCommands.chunkMode(
                                                StringArgumentType.getString(ctx, "mode"))))))
                        .then(Commands.literal("distance").executes(ctx -> feedback(ctx, WecuimCommands.cycleDistanceMode()))
                                .then(Commands.argument("mode", StringArgumentType.word())
                                        .suggests((ctx, b) -> WecuimCommands.suggest(WecuimCommands.DISTANCE_MODES, b))
                                        .executes(ctx -> feedback(ctx, WecuimCommands.distanceMode(
                                                StringArgumentType.getString(ctx, "mode"))))))
                        .then(Commands.literal("color").then(Commands.literal("list").executes(ctx -> feedback(ctx, WecuimCommands.colorList())))
                                .then(Commands.literal("reset").executes(ctx -> feedback(ctx, WecuimCommands.colorReset())))
                                .then(Commands.argument("target", StringArgumentType.word())
                                        .suggests((ctx, b) -> WecuimCommands.suggest(StyleTargets.names(), b))
                                        .then(Commands.argument("line", StringArgumentType.word())
                                                .executes(ctx -> feedback(ctx, WecuimCommands.colorSet(
                                                        StringArgumentType.getString(ctx, "target"),
                                                        StringArgumentType.getString(ctx, "line"), null)))
                                                .then(Commands.argument("fill", StringArgumentType.word())
                                                        .executes(ctx -> feedback(ctx, WecuimCommands.colorSet(
                                                                StringArgumentType.getString(ctx, "target"),
                                                                StringArgumentType.getString(ctx, "line"),
                                                                StringArgumentType.getString(ctx, "fill"))))))))
                        .then(Commands.literal("replay").then(Commands.argument("file",
                                        StringArgumentType.greedyString())
                                .executes(ctx -> feedback(ctx, WecuimCommands.replay(
                                        StringArgumentType.getString(ctx, "file"))))))
                        .then(Commands.literal("record")
                                .then(Commands.literal("start").executes(ctx -> feedback(ctx, WecuimCommands.recordStart("")))
                                        .then(Commands.argument("description",
                                                        StringArgumentType.greedyString())
                                                .executes(ctx -> feedback(ctx, WecuimCommands.recordStart(
                                                        StringArgumentType.getString(ctx, "description"))))))
                                .then(Commands.literal("stop").executes(ctx -> feedback(ctx, WecuimCommands.recordStop()))))
        );
    }

    /**
     * Wraps the text as a literal component and sends it to the command source. It always returns
     * SINGLE_SUCCESS, so any failure reaches the player only as message text.
     */
    private static int feedback(CommandContext<CommandSourceStack> ctx, String message) {
        ctx.getSource().sendSystemMessage(Component.literal(message));
        return Command.SINGLE_SUCCESS;
    }

    /** Overload for messages that are already built as components. */
    private static int feedback(CommandContext<CommandSourceStack> ctx, Component message) {
        // Sends the prebuilt component unchanged and likewise always returns SINGLE_SUCCESS.
        ctx.getSource().sendSystemMessage(message);
        return Command.SINGLE_SUCCESS;
    }
}
