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
 * Loader-independent core of worldeditcuimulti. Loader entrypoints call {@link #init(String)} then
 * route received CUI payloads into {@link #handleCuiMessage(String)}.
 */
public final class WorldEditCuiMulti {

    public static final String MOD_ID = "worldeditcuimulti";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Mod version. */
    public static final String VERSION = "4.0.0";

    /** Game version this build targets. */
    public static final String MINECRAFT = "26.2";

    /** HUpdater {@code update.json} URL. */
    public static final String UPDATE_JSON_URL = "https://updates.example/worldeditcuimulti/update.json";

    /** Homepage registered with HUpdater. */
    public static final String HOMEPAGE = "https://mods.example/worldeditcuimulti";

    /** System property enabling raw-frame recording on launch. */
    public static final String RECORD_PROPERTY = "wecuim.record";

    /** JSON config file. */
    public static final Path CONFIG_FILE = Path.of("config", MOD_ID + ".json");

    private static final CuiSession SESSION = new CuiSession();
    private static final CuiRecorder RECORDER = new CuiRecorder();

    private static Scene scene;
    private static CuiConfig config = CuiConfig.defaults();

    /** Bridge mirroring the CUI protocol model into the {@link #scene() scene}. */
    private static SelectionBridge bridge;

    private WorldEditCuiMulti() {
    }

    /**
     * Initialise the shared state (config, render scene and selection bridge, optional recorder).
     *
     * @param loader human-readable loader name (for logging), e.g. {@code "forge"}
     */
    public static void init(String loader) {
        LOGGER.info("worldeditcuimulti {} initialising ({} / Minecraft {})", VERSION, loader, MINECRAFT);

        config = ConfigIO.load(CONFIG_FILE);
        LOGGER.info("config loaded from {}", CONFIG_FILE.toAbsolutePath());

        scene = HOverlay.scene(MOD_ID);
        LOGGER.info("hoverlay {} linked, scene registered for {}", HOverlay.VERSION, MOD_ID);

        // The bridge must exist before it becomes the session listener. From then on every handled
        // message is mirrored into the scene.
        bridge = new SelectionBridge(scene, config);
        SESSION.setListener(bridge);

        // Set up the chunk-boundary overlay on its scene.
        ChunkOverlay.init(ChunkOverlay.scene());

        // Runs after the scene is created so the settings reach it. Earlier, the scene would be
        // skipped as null.
        applyRenderSettings();

        // Register the mod with HUpdater for update checks.
        HUpdater.register(MOD_ID, "WorldEditCuiMulti", UPDATE_JSON_URL, VERSION, HOMEPAGE);

        // Any value, including an empty one, turns recording on. The value is handed to the
        // recorder as is.
        String record = System.getProperty(RECORD_PROPERTY);
        if (record != null) {
            RECORDER.start(record);
            LOGGER.info("CUI capture recording enabled ({})", record);
        }
    }

    /**
     * Feed one decoded CUI message into the session.
     *
     * @param raw the UTF-8 CUI line received from the server
     */
    public static void handleCuiMessage(String raw) {
        LOGGER.debug("CUI <- {}", raw);
        // Recorded before parsing, so a capture also keeps lines the parser rejects.
        RECORDER.record(raw);
        try {
            SESSION.handle(CuiParser.parse(raw), SightResolver.INSTANCE);
        } catch (CuiProtocolException e) {
            // A malformed line from the server must never tear down the client — ignore and carry on.
            LOGGER.warn("Invalid CUI message ignored: {}", e.getMessage());
        }
    }

    /** The shared CUI session. */
    public static CuiSession session() {
        return SESSION;
    }

    /** The shared frame recorder. */
    public static CuiRecorder recorder() {
        return RECORDER;
    }

    /**
     * The HOverlay scene, or {@code null} until {@link #init(String)} runs.
     */
    public static Scene scene() {
        return scene;
    }

    /** The current configuration. */
    public static CuiConfig config() {
        return config;
    }

    /** Persist the current configuration to {@link #CONFIG_FILE}. */
    public static void saveConfig() {
        try {
            ConfigIO.save(CONFIG_FILE, config);
        } catch (IOException e) {
            // A failed save is only logged, and the in-memory config stays in effect.
            LOGGER.warn("Could not save config {}: {}", CONFIG_FILE, e.getMessage());
        }
    }

    /**
     * Apply current settings (render distance / LOD) to the scenes and rebuild the selection from
     * the latest CUI state so it picks up config/colour changes.
     */
    public static void refreshScene() {
        applyRenderSettings();
        // The bridge is null before init. Rebuilding replays the session's current state with the
        // new config.
        if (bridge != null) {
            bridge.rebuild(SESSION);
        }
        ChunkOverlay.invalidate();
    }

    /**
     * Pushes render distance and LOD density onto both the selection scene and the chunk overlay
     * scene. One LodSettings value is built from lodDensity and shared by both.
     */
    private static void applyRenderSettings() {
        CuiConfig.RenderSection r = config.render;
        LodSettings lod = LodSettings.DEFAULT.withSegmentsPerUnit(r.lodDensity);
        for (Scene s : new Scene[]{scene, ChunkOverlay.scene()}) {
            // The selection scene is null until init, and refreshScene may run before that, so
            // missing scenes are skipped.
            if (s == null) {
                continue;
            }
            // Zero or a negative distance means no limit rather than hiding everything.
            if (r.maxDistance > 0) {
                s.setMaxRenderDistance(r.maxDistance);
            } else {
                s.clearMaxRenderDistance();
            }
            s.setLodSettings(lod);
        }
    }
}
