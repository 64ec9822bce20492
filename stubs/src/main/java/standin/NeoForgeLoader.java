/*
 * Boots the mod the NeoForge way, then turns each host action into one NeoForge event post. The
 * clientbound map that payload registration fills is what receive reads later.
 */
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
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
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Stand-in for NeoForge's mod loading and client events: constructs each client {@code @Mod} class that
 * {@code META-INF/neoforge.mods.toml} names with a mod bus and a ModContainer, posts the registration events,
 * and turns the host's doings into NeoForge's events on {@link NeoForge#EVENT_BUS}. NeoForge has no level
 * render hook here, so {@link #frame()} and {@link #stop()} do nothing.
 */
public final class NeoForgeLoader implements Loader {
    private static final Logger LOGGER = LoggerFactory.getLogger("neoforge");

    private final IEventBus modBus = BusBuilder.builder().build();
    private final Map<Identifier, PayloadRegistrar.Registered<?>> clientbound = new HashMap<>();
    /** What the server sent: handed in on the host's one thread, which is the client thread. */
    private final IPayloadContext context = new IPayloadContext() {
        @Override
        public PacketFlow flow() {
            return PacketFlow.CLIENTBOUND;
        }

        @Override
        public void enqueueWork(Runnable task) {
            Minecraft.getInstance().execute(task);
        }
    };

    @Override
    public void boot() {
        try {
            for (Class<?> mod : ForgeLoader.modClasses("META-INF/neoforge.mods.toml", Mod.class)) {
                Mod annotation = mod.getAnnotation(Mod.class);
                if (!List.of(annotation.dist()).contains(Dist.CLIENT)) continue;
                ModContainer container = new ModContainer(annotation.value());
                LOGGER.info("Constructing {} ({})", container.getModId(), mod.getName());
                // Only a constructor taking exactly IEventBus and then ModContainer is looked up
                // here, unlike NeoForge, which also accepts other combinations of those
                // parameters, or none.
                mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        } catch (Exception e) {
            throw new IllegalStateException("could not load the mod", e);
        }
        modBus.post(new RegisterPayloadHandlersEvent(clientbound));
        modBus.post(new RegisterKeyMappingsEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        Host.commands(dispatcher, new CommandSourceStack());
    }

    @Override
    public void join() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    @Override
    public void leave() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public void hud(GuiGraphicsExtractor graphics) {
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
    }

    @Override
    public void frame() {
    }

    /** Decodes the bytes with the codec given to playBidirectional and hands the payload to its handler. */
    @Override
    public void receive(byte[] payload) {
        PayloadRegistrar.Registered<?> registered = clientbound.get(Host.CUI);
        // A channel nobody registered drops what arrives on it.
        if (registered != null) registered.receive(payload, context);
    }

    @Override
    public void stop() {
    }
}
