package standin;

import com.mojang.brigadier.CommandDispatcher;

import io.netty.buffer.Unpooled;

import java.lang.annotation.Annotation;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.EventNetworkChannel;

/**
 * Stand-in for Forge's mod loading and client events: constructs each {@code @Mod} class that
 * {@code META-INF/mods.toml} names with an FMLJavaModLoadingContext, then posts the registration events.
 */
public final class ForgeLoader implements Loader {

    /**
     * Only a one-line modId = "..." with double quotes is matched, unlike Forge, which parses the
     * whole TOML, including single-quoted strings.
     */
    private static final Pattern MOD_ID = Pattern.compile("\\s*modId\\s*=\\s*\"([^\"]+)\".*");

    private final ForgeLayeredDraw layeredDraw = new ForgeLayeredDraw();

    @Override
    public void boot() {
        try {
            for (Class<?> mod : modClasses("META-INF/mods.toml", Mod.class)) {
                // Only a public constructor taking the context is accepted here; Forge also
                // constructs a @Mod class through a no-argument constructor.
                mod.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext());
            }
        } catch (Exception e) {
            throw new IllegalStateException("could not load the mod", e);
        }
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(layeredDraw));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // This is posted once at boot, unlike Forge, which posts it on each join, when the
        // server's command tree arrives.
        RegisterClientCommandsEvent.BUS.post(new RegisterClientCommandsEvent(dispatcher));
        Host.commands(dispatcher, new CommandSourceStack());
    }

    /**
     * The classes annotated {@code mod} whose {@code value()} is a mod id that a {@code [[mods]]} table of
     * {@code toml} names, found in the class path entry (folder or jar) holding that file. The NeoForge loader
     * uses it too.
     */
    static List<Class<?>> modClasses(String toml, Class<? extends Annotation> mod) throws Exception {
        ClassLoader loader = ForgeLoader.class.getClassLoader();
        List<Class<?>> found = new ArrayList<>();
        for (Enumeration<URL> urls = loader.getResources(toml); urls.hasMoreElements(); ) {
            URI uri = urls.nextElement().toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystems.newFileSystem(uri, Map.of());
            }
            Path file = Path.of(uri);
            List<String> ids = new ArrayList<>();
            String table = "";
            for (String line : Files.readAllLines(file)) {
                Matcher m = MOD_ID.matcher(line);
                if (line.strip().startsWith("[")) {
                    table = line.strip();
                } else if (table.equals("[[mods]]") && m.matches()) {
                    ids.add(m.group(1));
                }
            }
            Path root = file.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(p).toString();
                    if (!name.endsWith(".class") || name.contains("-")) {
                        continue;
                    }
                    Class<?> c = Class.forName(name.substring(0, name.length() - 6)
                            .replace(p.getFileSystem().getSeparator(), "."), false, loader);
                    Annotation a = c.getAnnotation(mod);
                    if (a != null && ids.contains(mod.getMethod("value").invoke(a))) {
                        found.add(c);
                    }
                }
            }
        }
        return found;
    }

    @Override
    public void join() {
        ClientPlayerNetworkEvent.LoggingIn.BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    @Override
    public void leave() {
        ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    @Override
    public void tick() {
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
    }

    @Override
    public void hud(GuiGraphicsExtractor g) {
        layeredDraw.render(g, DeltaTracker.ONE);
    }

    @Override
    public void frame() {
    }

    @Override
    public void receive(byte[] payload) {
        EventNetworkChannel channel = EventNetworkChannel.named(Host.CUI);
        if (channel != null) {
            channel.receive(new CustomPayloadEvent(new FriendlyByteBuf(Unpooled.wrappedBuffer(payload)),
                    new CustomPayloadEvent.Context(true)));
        }
    }

    @Override
    public void stop() {
    }
}
