package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Stand-in for the Fabric loader: reads each {@code fabric.mod.json} on the class path, runs its
 * {@code entrypoints.client}, registers the client commands at boot, and fires the Fabric API
 * events the mod listened to.
 */
public final class FabricLoader implements Loader {
    private static final Logger LOGGER = LoggerFactory.getLogger("fabricloader");

    private final Minecraft minecraft = Minecraft.getInstance();
    private final PacketSender sender = new PacketSender() {};

    @Override
    public void boot() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    load(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read fabric.mod.json", e);
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // This fires once at boot with a null build context, unlike Fabric API, which fires it on
        // each join with that world's CommandBuildContext.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        FabricClientCommandSource source = Host::chat;
        Host.commands(dispatcher, source);
    }

    private void load(JsonObject mod) {
        LOGGER.info("Loading {} {}", mod.get("id").getAsString(), mod.get("version").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has("client")) return;
        for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
            // An object entry's adapter is ignored and the name must be a class with a no-argument
            // constructor, unlike Fabric's default adapter, which also accepts Class::field and
            // Class::method forms.
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create client entrypoint " + name, e);
            }
        }
    }

    @Override
    public void join() {
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(minecraft.getConnection(), sender, minecraft);
    }

    @Override
    public void leave() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(minecraft.getConnection(), minecraft);
    }

    @Override
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
    }

    @Override
    public void hud(GuiGraphicsExtractor graphics) {
        HudElementRegistry.extractRenderState(graphics, DeltaTracker.ONE);
    }

    @Override
    public void frame() {
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = minecraft.player.getEyePosition(1.0f);
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.invoker().afterTranslucentTerrain(
                new LevelRenderContext(new PoseStack(), state));
    }

    /** Decodes the bytes with the clientbound codec and hands the payload to the channel's receiver. */
    @Override
    @SuppressWarnings("unchecked")
    public void receive(byte[] payload) {
        // Every payload is read as the Host.CUI channel, unlike Fabric, which picks the codec and
        // receiver by the id the packet carries.
        StreamCodec<? super RegistryFriendlyByteBuf, ?> codec = PayloadTypeRegistry.clientboundPlay().codec(Host.CUI);
        ClientPlayNetworking.PlayPayloadHandler<CustomPacketPayload> handler =
                (ClientPlayNetworking.PlayPayloadHandler<CustomPacketPayload>) ClientPlayNetworking.receiver(Host.CUI);
        // A channel nobody registered drops what arrives on it.
        if (codec == null || handler == null) return;
        Object decoded = codec.decode(new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(payload)));
        handler.receive((CustomPacketPayload) decoded, () -> minecraft);
    }

    @Override
    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(minecraft);
    }
}
