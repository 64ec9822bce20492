package standin;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * One mod loader of the stand-in client: loads the mod its way and turns the host's doings into
 * that loader's events. The host sets its own state (connection, level, player) before
 * {@link #join()} and clears it after {@link #leave()}.
 */
public interface Loader {
    /** Loads the mod and posts its registration events (payload codecs, keys, HUD, client commands). */
    void boot();

    /** The client joined a server. */
    void join();

    /** The client is leaving the server. */
    void leave();

    /** The end of a client tick. */
    void tick();

    /** Draws the HUD through the mod's HUD hooks. */
    void hud(GuiGraphicsExtractor graphics);

    /** Renders the level through the mod's level render hooks. */
    void frame();

    /** The server sent {@code payload} on {@code worldedit:cui}. */
    void receive(byte[] payload);

    /** The client is stopping. */
    void stop();
}
