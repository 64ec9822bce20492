package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;

/**
 * The stand-in Minecraft client: {@code java -cp <classes and deps> standin.StandInClient
 * [fabric|neoforge|forge]} (default fabric). It creates the one {@link Minecraft}, loads the mod
 * through {@code standin.FabricLoader}, {@code NeoForgeLoader} or {@code ForgeLoader}, then reads
 * lines from standard input until {@code quit} or the end of input, and stops the client. The
 * working directory receives {@code config/} and {@code wecuim-captures/}.
 *
 * <p>Input, one per line (blank lines and lines starting with {@code #} are skipped):
 * <pre>
 * join [nocui]      join a server (it has worldedit:cui unless nocui); new level, player at 0 64 0, yaw 0 pitch 0
 * leave             leave the server (screen closed)
 * world             move to another level of the same server (a new level has no blocks)
 * tick [n]          n client ticks (default 1); keys pressed since the last tick act on the first
 * server &lt;line&gt;     the server sends one CUI line on worldedit:cui
 * /&lt;command&gt;        type a command in chat
 * tab /&lt;partial&gt;    complete the last word of a partial command
 * key &lt;name&gt;        press a key mapping by name, e.g. key.worldeditcuimulti.options
 * pos x y z         move the player (feet; eyes are 1.62 higher)
 * look yaw pitch    turn the player (degrees: yaw 0 looks +Z, yaw 90 looks -X, pitch 90 looks down)
 * block x y z       put a solid block in the current level
 * hud               draw the HUD once
 * frame             render the level once (the level render hooks)
 * scenes            print every hoverlay scene
 * screen            print the open screen and its widgets
 * click i           click widget i of the open screen
 * type i text       set the text of text box i (kept to its maximum length; its responder runs)
 * esc               close the open screen (its onClose)
 * quit              stop the client
 * </pre>
 *
 * <p>Output, on standard output, one line each (logs go to standard error):
 * <pre>
 * [server] &lt;utf-8 text&gt;                          what the server received
 * [chat] &lt;text&gt;                                  command feedback and command errors
 * [chat] suggestions: a, b, c                     completions, sorted; "(none)" when there are none
 * [actionbar] &lt;text&gt;                             an action bar message
 * [hud] text "&lt;text&gt;" at &lt;x&gt;,&lt;y&gt; color #AARRGGBB  a text the HUD drew
 * [hud] fill &lt;x0&gt;,&lt;y0&gt;,&lt;x1&gt;,&lt;y1&gt; #AARRGGBB        a fill the HUD drew
 * [hud] nothing drawn                             the HUD drew nothing
 * [render] eye &lt;x&gt; &lt;y&gt; &lt;z&gt;                       a frame's camera, two decimals
 * [render] &lt;line of a scene's toString()&gt;        each line of each scene, after the eye or for "scenes"
 * [render] no scenes                              no hoverlay scene exists
 * [render] released                               the renderer released (disconnect, stop)
 * [screen] none                                   no screen is open
 * [screen] &lt;ClassSimpleName&gt; "&lt;title&gt;"           the open screen, then one line per widget:
 * [screen] #&lt;i&gt; &lt;Kind&gt; "&lt;text&gt;" tooltip="&lt;tooltip&gt;" draws=[&lt;drawn&gt;; &lt;drawn&gt;]
 *          Kind is the widget's class simple name; text is a text box's value, else the message;
 *          each drawn item reads like a [hud] line without its prefix
 * [host] joined a server with worldedit:cui       (or "without worldedit:cui")
 * [host] left | new level | already joined | not joined | unknown key: &lt;name&gt; | no widget &lt;i&gt;
 * [host] the server has no worldedit:cui channel | widget &lt;i&gt; is inactive | widget &lt;i&gt; is not a text box
 * [host] unknown: &lt;line&gt;                         input the client does not know
 * [host] error: &lt;exception&gt;                      a line failed (stack trace on standard error)
 * </pre>
 */
public final class StandInClient {
    private static final Map<String, String> LOADERS =
            Map.of("fabric", "standin.FabricLoader", "neoforge", "standin.NeoForgeLoader", "forge", "standin.ForgeLoader");

    private final Minecraft minecraft;
    private final Loader loader;

    private StandInClient(Minecraft minecraft, Loader loader) {
        this.minecraft = minecraft;
        this.loader = loader;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        String className = LOADERS.get(args.length > 0 ? args[0] : "fabric");
        if (className == null) {
            System.err.println("usage: StandInClient [fabric|neoforge|forge]");
            System.exit(2);
        }
        // Netty's buffers then keep off sun.misc.Unsafe, which Java 25 warns about.
        System.setProperty("io.netty.noUnsafe", "true");
        Minecraft minecraft = new Minecraft();
        // Found by name, so a loader that is missing fails only when asked for.
        Loader loader = (Loader) Class.forName(className).getDeclaredConstructor().newInstance();
        loader.boot();
        StandInClient client = new StandInClient(minecraft, loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("quit")) {
            try {
                client.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
                Host.out("[host] error: " + e);
            }
        }
        loader.stop();
    }

    private void handle(String raw) {
        String line = raw.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        if (line.startsWith("/")) {
            Host.runCommand(line.substring(1));
            return;
        }
        int space = line.indexOf(' ');
        String command = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1).strip();
        switch (command) {
            case "join" -> join(!rest.equals("nocui"));
            case "leave" -> leave();
            case "world" -> {
                if (!joined()) return;
                minecraft.level = new ClientLevel();
                Host.out("[host] new level");
            }
            case "tick" -> {
                // Queued key presses are clicked and cleared before each tick, so with tick 3 only
                // the first of the three ticks sees them.
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                    Host.pressQueuedKeys();
                    loader.tick();
                }
            }
            case "server" -> server(rest);
            case "tab" -> {
                // A trailing space asks for the next word, so the partial line keeps it.
                String partial = raw.stripLeading().substring(command.length()).stripLeading();
                if (!partial.startsWith("/")) Host.out("[host] unknown: " + line);
                else Host.complete(partial.substring(1));
            }
            case "key" -> {
                if (!Host.queueKey(rest)) Host.out("[host] unknown key: " + rest);
            }
            case "pos" -> {
                if (!joined()) return;
                double[] v = numbers(rest);
                minecraft.player.setPos(v[0], v[1], v[2]);
            }
            case "look" -> {
                if (!joined()) return;
                double[] v = numbers(rest);
                minecraft.player.setRot((float) v[0], (float) v[1]);
            }
            case "block" -> {
                if (!joined()) return;
                double[] v = numbers(rest);
                minecraft.level.setBlock(new BlockPos((int) v[0], (int) v[1], (int) v[2]));
            }
            case "hud" -> hud();
            case "frame" -> {
                if (joined()) loader.frame();
            }
            case "scenes" -> Host.printScenes();
            case "screen" -> screen();
            case "click" -> click(rest);
            case "type" -> type(rest);
            case "esc" -> {
                if (minecraft.screen != null) minecraft.screen.onClose();
            }
            default -> Host.out("[host] unknown: " + line);
        }
    }

    private boolean joined() {
        if (minecraft.player == null) Host.out("[host] not joined");
        return minecraft.player != null;
    }

    private static double[] numbers(String text) {
        String[] parts = text.split("\\s+");
        double[] values = new double[parts.length];
        for (int i = 0; i < parts.length; i++) values[i] = Double.parseDouble(parts[i]);
        return values;
    }

    private void join(boolean cui) {
        if (minecraft.player != null) {
            Host.out("[host] already joined");
            return;
        }
        Host.serverChannels = cui ? Set.of(Host.CUI) : Set.of();
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer(new ClientPacketListener(), 0, 64, 0);
        Host.out("[host] joined a server " + (cui ? "with" : "without") + " worldedit:cui");
        loader.join();
    }

    private void leave() {
        if (!joined()) return;
        loader.leave();
        minecraft.player = null;
        minecraft.level = null;
        minecraft.setScreen(null);
        Host.serverChannels = Set.of();
        Host.out("[host] left");
    }

    private void server(String cuiLine) {
        if (!joined()) return;
        if (!Host.serverHasChannel(Host.CUI)) {
            Host.out("[host] the server has no worldedit:cui channel");
            return;
        }
        loader.receive(cuiLine.getBytes(StandardCharsets.UTF_8));
    }

    private void hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        loader.hud(graphics);
        if (graphics.drawn().isEmpty()) Host.out("[hud] nothing drawn");
        graphics.drawn().forEach(drawn -> Host.out("[hud] " + drawn));
    }

    private void screen() {
        Screen screen = minecraft.screen;
        if (screen == null) {
            Host.out("[screen] none");
            return;
        }
        Host.out("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        List<AbstractWidget> widgets = screen.children();
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget widget = widgets.get(i);
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            widget.extractRenderState(graphics, -1, -1, 0);
            String text = widget instanceof EditBox box ? box.getValue() : widget.getMessage().getString();
            String tooltip = widget.getTooltip() == null ? "" : widget.getTooltip().message().getString();
            Host.out("[screen] #" + i + " " + widget.getClass().getSimpleName() + " \"" + text + "\" tooltip=\""
                    + tooltip + "\" draws=" + graphics.drawn().stream().map(Object::toString)
                    .collect(Collectors.joining("; ", "[", "]")));
        }
    }

    private void click(String index) {
        AbstractWidget widget = widget(index);
        if (widget == null) return;
        // Only active is checked, and onClick gets the widget's own top-left corner; Minecraft's
        // mouseClicked also requires the widget to be visible and the point to lie inside it.
        if (!widget.active) Host.out("[host] widget " + index + " is inactive");
        else widget.onClick(widget.getX(), widget.getY());
    }

    private void type(String rest) {
        int space = rest.indexOf(' ');
        String index = space < 0 ? rest : rest.substring(0, space);
        AbstractWidget widget = widget(index);
        if (widget == null) return;
        if (widget instanceof EditBox box) box.setValue(space < 0 ? "" : rest.substring(space + 1));
        else Host.out("[host] widget " + index + " is not a text box");
    }

    /** Widget {@code index} of the open screen, or null after saying why there is none. */
    private AbstractWidget widget(String index) {
        if (minecraft.screen == null) {
            Host.out("[screen] none");
            return null;
        }
        // An index that is not a number throws NumberFormatException, which the main loop reports
        // as a host error line.
        int i = Integer.parseInt(index);
        List<AbstractWidget> widgets = minecraft.screen.children();
        if (i >= 0 && i < widgets.size()) return widgets.get(i);
        Host.out("[host] no widget " + index);
        return null;
    }
}
