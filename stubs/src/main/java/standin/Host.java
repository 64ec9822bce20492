package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * What the loader and Minecraft stand-ins share with the stand-in client: the registered keys,
 * client commands and serverbound codecs, the stand-in server's channels, and the output lines.
 */
public final class Host {
    /** The channel WorldEdit's CUI talks on. */
    public static final Identifier CUI = Identifier.fromNamespaceAndPath("worldedit", "cui");

    private static final Map<String, KeyMapping> KEYS = new LinkedHashMap<>();
    private static final List<KeyMapping> QUEUED = new ArrayList<>();
    private static final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    private static CommandDispatcher<Object> dispatcher;
    private static Object source;
    /** The channels of the server joined last. */
    static Set<Identifier> serverChannels = Set.of();

    private Host() {}

    /** Makes the key pressable by {@code key <name>}. */
    public static void registerKey(KeyMapping key) {
        KEYS.put(key.getName(), key);
    }

    /** The client commands: {@code /...} runs through {@code dispatcher} with {@code source}. */
    @SuppressWarnings("unchecked")
    public static <S> void commands(CommandDispatcher<S> dispatcher, S source) {
        Host.dispatcher = (CommandDispatcher<Object>) dispatcher;
        Host.source = source;
    }

    /** The codec that encodes what the client sends on the type's channel. */
    public static void registerCodec(CustomPacketPayload.Type<?> type,
                                     StreamCodec<? super RegistryFriendlyByteBuf, ?> codec) {
        CODECS.put(type.id(), codec);
    }

    /** Encodes {@code payload} with its registered codec and sends the bytes. */
    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload) {
        StreamCodec<RegistryFriendlyByteBuf, Object> codec =
                (StreamCodec<RegistryFriendlyByteBuf, Object>) CODECS.get(payload.type().id());
        if (codec == null) throw new IllegalStateException("No codec registered for " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        toServer(bytes);
    }

    /** The server receives {@code bytes}: prints {@code [server] <utf-8 text>}. */
    public static void toServer(byte[] bytes) {
        out("[server] " + new String(bytes, StandardCharsets.UTF_8));
    }

    /** Whether there is a connection and its server has the channel. */
    public static boolean serverHasChannel(Identifier id) {
        return Minecraft.getInstance().getConnection() != null && serverChannels.contains(id);
    }

    /** Prints {@code [chat] <text>}. */
    public static void chat(Component message) {
        out("[chat] " + message.getString());
    }

    /** Prints one output line at once. */
    public static void out(String line) {
        System.out.println(line);
        System.out.flush();
    }

    /** Prints every hoverlay scene, each line as {@code [render] <line>}, or {@code [render] no scenes}. */
    public static void printScenes() {
        Collection<?> scenes;
        try {
            // Reached by name: the stand-ins can't depend on the project.
            scenes = (Collection<?>) Class.forName("com.github.calberex.hoverlay.HOverlay")
                    .getMethod("allScenes").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("hoverlay is not on the class path", e);
        }
        if (scenes.isEmpty()) out("[render] no scenes");
        for (Object scene : scenes) {
            scene.toString().lines().forEach(line -> out("[render] " + line));
        }
    }

    /** Queues a press of the named key for the next tick; false when no key has that name. */
    static boolean queueKey(String name) {
        KeyMapping key = KEYS.get(name);
        if (key == null) return false;
        QUEUED.add(key);
        return true;
    }

    /** Makes the queued presses consumable. */
    static void pressQueuedKeys() {
        QUEUED.forEach(KeyMapping::click);
        QUEUED.clear();
    }

    /** Runs a command line (without its slash); a syntax error prints {@code [chat] <message>}. */
    static void runCommand(String input) {
        try {
            dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            out("[chat] " + e.getMessage());
        }
    }

    /** Prints {@code [chat] suggestions: a, b} (or {@code (none)}) for a partial command line. */
    static void complete(String partial) {
        try {
            List<String> list = dispatcher.getCompletionSuggestions(partial, source).getList();
            out("[chat] suggestions: " + (list.isEmpty() ? "(none)" : String.join(", ", list)));
        } catch (CommandSyntaxException e) {
            out("[chat] " + e.getMessage());
        }
    }
}
