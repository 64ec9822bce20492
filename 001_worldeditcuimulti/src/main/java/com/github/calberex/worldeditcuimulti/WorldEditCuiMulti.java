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
 * Shared bootstrap for the platform entry points: one place owns the mod identity,
 * the singleton session, the optional recorder, and the renderer.
 */
public final class WorldEditCuiMulti
{
    /** Lowercase registry-safe identifier, reused as the HOverlay scene namespace. */
    public static final String MOD_ID = "worldeditcuimulti";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final String VERSION = "4.0.0";
    public static final String MINECRAFT = "26.1.2";

    /** Full URL of {@code update.json}, passed to HUpdater. */
    public static final String UPDATE_JSON_URL = "https://updates.example/mod/update.json";
    public static final String HOMEPAGE = "https://mods.example/mod";

    /** System property that starts recording when the mod initialises. */
    public static final String RECORD_PROPERTY = "wecuim.record";

    /** Config file location. */
    public static final Path CONFIG_FILE = Path.of("config", MOD_ID + ".json");

    /**
     * Created at class load, so session() never returns null, even before init runs.
     */
    private static final CuiSession SESSION = new CuiSession();

    private static final CuiRecorder RECORDER = new CuiRecorder();

    /**
     * Null until init runs. applyRenderSettings and refreshScene skip it while it is null.
     */
    private static Scene scene;
    /**
     * Defaults apply until init loads the file, so config() never returns null.
     */
    private static CuiConfig config = CuiConfig.defaults();
    private static SelectionBridge bridge;

    /**
     * Static holder only; never instantiated.
     */
    private WorldEditCuiMulti()
    {
    }

    /**
     * Run once per client start, from a loader entry point's client init. Starts recording
     * when the {@value #RECORD_PROPERTY} system property names a file.
     *
     * @param loader short loader name (e.g. {@code "neoforge"}) for the log
     */
    public static void init(String loader)
    {
        LOGGER.info("worldeditcuimulti {} initialising ({} / Minecraft {})", VERSION, loader, MINECRAFT);

        // Config first: later steps read it.
        config = ConfigIO.load(CONFIG_FILE);
        LOGGER.info("config loaded from {}", CONFIG_FILE.toAbsolutePath());

        // The scene must exist before the bridge is built, because the bridge draws into it.
        scene = HOverlay.scene(MOD_ID);
        LOGGER.info("hoverlay {} linked, scene registered for {}", HOverlay.VERSION, MOD_ID);

        bridge = new SelectionBridge(scene, config);

        // Render on session changes.
        SESSION.setListener(bridge);

        // The chunk overlay is set up before applyRenderSettings, so its scene gets the same
        // distance and LOD settings as the selection scene.
        ChunkOverlay.init(ChunkOverlay.scene());
        applyRenderSettings();

        HUpdater.register(MOD_ID, "WorldEditCuiMulti", UPDATE_JSON_URL, VERSION, HOMEPAGE);

        String record = System.getProperty(RECORD_PROPERTY);
        if (record != null)
        {
            RECORDER.start(record);
            LOGGER.info("CUI capture recording enabled ({})", record);
        }
    }

    /** Entry point for the plugin messaging receiver, whatever the loader. Parse errors are
     *  logged and dropped here, so a malformed message never breaks gameplay. */
    public static void handleCuiMessage(String raw)
    {
        LOGGER.debug("CUI <- {}", raw);
        // The message is recorded before parsing, so a capture also keeps messages the parser
        // rejects.
        RECORDER.record(raw);
        try
        {
            SESSION.handle(CuiParser.parse(raw), SightResolver.INSTANCE);
        }
        catch(CuiProtocolException e)
        {
            LOGGER.warn("Invalid CUI message ignored: {}", e.getMessage());
        }
    }

    public static CuiSession session()
    {
        return SESSION;
    }

    public static CuiRecorder recorder()
    {
        return RECORDER;
    }

    public static Scene scene()
    {
        return scene;
    }

    public static CuiConfig config()
    {
        return config;
    }

    /** Persists the config; a failed write is logged, not thrown. */
    public static void saveConfig()
    {
        try
        {
            ConfigIO.save(CONFIG_FILE, config);
        }
        catch(IOException e)
        {
            LOGGER.warn("Could not save config {}: {}", CONFIG_FILE, e.getMessage());
        }
    }

    /**
     * Live-applies the render settings and rebuilds every scene from the session,
     * so a slider or a toggle shows up without re-sending selection data.
     */
    public static void refreshScene()
    {
        applyRenderSettings();
        // bridge is null before init. In that case the session is left undrawn and only the
        // settings and chunk overlay are refreshed.
        if(bridge != null)
            bridge.rebuild(SESSION);
        ChunkOverlay.invalidate();
    }

    private static void applyRenderSettings()
    {
        CuiConfig.RenderSection render = config.render;
        // Built once and shared by both scenes.
        LodSettings lod = LodSettings.DEFAULT.withSegmentsPerUnit(render.lodDensity);
        for(Scene target : new Scene[]{scene, ChunkOverlay.scene()})
        {
            // A scene that does not exist yet, before init, is skipped.
            if(target == null)
                continue;
            // A max distance of zero or less means no limit, so any earlier limit is cleared.
            if(render.maxDistance > 0)
                target.setMaxRenderDistance(render.maxDistance);
            else
                target.clearMaxRenderDistance();
            target.setLodSettings(lod);
        }
    }
}
