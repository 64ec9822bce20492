package com.github.calberex.worldeditcuimulti;

import com.github.calberex.hoverlay.HOverlay;
import com.github.calberex.hoverlay.core.backend.LodSettings;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hupdater.api.HUpdater;
import com.github.calberex.worldeditcuimulti.client.render.ChunkOverlay;
import com.github.calberex.worldeditcuimulti.client.render.SightResolver;
import com.github.calberex.worldeditcuimulti.core.bridge.SelectionBridge;
import com.github.calberex.worldeditcuimulti.core.capture.CuiRecorder;
import com.github.calberex.worldeditcuimulti.core.config.ConfigIO;
import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;
import com.github.calberex.worldeditcuimulti.core.protocol.CuiParser;
import com.github.calberex.worldeditcuimulti.core.protocol.CuiProtocolException;
import com.github.calberex.worldeditcuimulti.core.session.CuiSession;

import java.io.IOException;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader-independent facade: logger + the shared {@link CuiSession}.
 *
 * <p>Loader entrypoints forward incoming {@code cui} plugin-messages to
 * {@link #handleCuiMessage}.
 */
public final class WorldEditCuiMulti {
    public static final String MOD_ID = "worldeditcuimulti";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Project version + target Minecraft. */
    public static final String VERSION = "4.0.0";
    public static final String MINECRAFT = "26.3";

    /** hupdater update-check constants. */
    public static final String UPDATE_JSON_URL =
            "https://updates.example/worldeditcuimulti/update.json";
    public static final String HOMEPAGE =
            "https://mods.example/worldeditcuimulti";

    /** System property enabling the diagnostic recorder (path of the output file). */
    public static final String RECORD_PROPERTY = "wecuim.record";

    /** The mod config file. */
    public static final Path CONFIG_FILE = Path.of("config", MOD_ID + ".json");

    /**
     * One session for the whole client; the entrypoints reset it on join and disconnect rather
     * than replacing it.
     */
    private static final CuiSession SESSION = new CuiSession();
    private static final CuiRecorder RECORDER = new CuiRecorder();

    /** This mod's hoverlay scene plus the bridge that drives it from CUI messages. */
    private static Scene scene;
    /**
     * Holds the defaults until init replaces them with the file contents.
     */
    private static CuiConfig config = CuiConfig.defaults();
    private static SelectionBridge bridge;

    private WorldEditCuiMulti() {
    }

    /** Called once from the loader entrypoint; links HOverlay and loads the config. */
    public static void init(String loader) {
        LOGGER.info("worldeditcuimulti {} initialising ({} / Minecraft {})", VERSION, loader, MINECRAFT);
        // Loaded before the bridge is built and before the render settings are applied, since both
        // read the config.
        config = ConfigIO.load(CONFIG_FILE);
        LOGGER.info("config loaded from {}", CONFIG_FILE.toAbsolutePath());
        scene = HOverlay.scene(MOD_ID);
        LOGGER.info("hoverlay {} linked, scene registered for {}", HOverlay.VERSION, MOD_ID);
        bridge = new SelectionBridge(scene, config);
        // From here on, session updates are passed to the bridge.
        SESSION.setListener(bridge);
        // Chunk grid overlay, with its own scene.
        ChunkOverlay.init(ChunkOverlay.scene());
        // Applied to both this mod's scene and the chunk overlay scene.
        applyRenderSettings();
        // Update check.
        HUpdater.register(MOD_ID, "WorldEditCuiMulti",
                UPDATE_JSON_URL, VERSION, HOMEPAGE);
        // Opt-in diagnostic capture: -Dwecuim.record=<file>, then use the game.
        String record = System.getProperty(RECORD_PROPERTY);
        // Without the property no capture is started, but the recorder is still called for every
        // incoming message.
        if (record != null) {
            RECORDER.start(record);
            LOGGER.info("CUI capture recording enabled ({})", record);
        }
    }

    /** Entry point for an incoming {@code cui} plugin-message (client thread). */
    public static void handleCuiMessage(String raw) {
        LOGGER.debug("CUI <- {}", raw);
        // Recorded before parsing, so a capture also holds messages that later fail to parse.
        RECORDER.record(raw);
        try {
            // On a parse failure the session is not touched and the message is dropped after the
            // warning below.
            SESSION.handle(CuiParser.parse(raw), SightResolver.INSTANCE);
        } catch (CuiProtocolException e) {
            // A malformed message is logged and ignored.
            LOGGER.warn("Invalid CUI message ignored: {}", e.getMessage());
        }
    }

    public static CuiSession session() {
        return SESSION;
    }

    /** The diagnostic capture recorder. */
    public static CuiRecorder recorder() {
        return RECORDER;
    }

    /** This mod's hoverlay scene. */
    public static Scene scene() {
        return scene;
    }

    /** The loaded mod config (live; {@link #saveConfig} persists it). */
    public static CuiConfig config() {
        return config;
    }

    /** Persists the in-memory config. */
    public static void saveConfig() {
        try {
            ConfigIO.save(CONFIG_FILE, config);
        } catch (IOException e) {
            // A failed save is only logged; the in-memory config stays as it is.
            LOGGER.warn("Could not save config {}: {}", CONFIG_FILE, e.getMessage());
        }
    }

    /** Applies config render settings to the scene and rebuilds renderables. */
    public static void refreshScene() {
        applyRenderSettings();
        // The bridge and this mod's scene stay null until init has run, so a refresh before then
        // only reaches the chunk overlay.
        if (bridge != null) bridge.rebuild(SESSION);
        ChunkOverlay.invalidate();
    }

    private static void applyRenderSettings() {
        CuiConfig.RenderSection r = config.render;
        // lodDensity is applied as segments per unit on top of the default LOD settings.
        LodSettings lod = LodSettings.DEFAULT.withSegmentsPerUnit(r.lodDensity);
        for (Scene s : new Scene[] {scene, ChunkOverlay.scene()}) {
            if (s == null) continue;
            // A maxDistance of zero or less means no distance limit.
            if (r.maxDistance > 0) s.setMaxRenderDistance(r.maxDistance);
            else s.clearMaxRenderDistance();
            s.setLodSettings(lod);
        }
    }
}
