package com.github.calberex.hoverlay;

import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.scene.SceneRegistry;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point for the HOverlay rendering library.
 *
 * <p>Holds the shared logger, the version constants and the registry of named
 * {@link Scene}s. Platform-specific bootstrap lives in
 * {@link com.github.calberex.hoverlay.HOverlayFabric}.
 */
public final class HOverlay
{
    /** Mod id shared by all platform modules. */
    public static final String MOD_ID = "hoverlay";

    /** Shared logger. */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Library version. */
    public static final String VERSION = "1.0.0";

    /** Minecraft version the library targets. */
    public static final String MINECRAFT = "26.2";

    /**
     * One registry per client; every static scene method below delegates to it, so all callers
     * share the same set of named scenes.
     */
    private static final SceneRegistry REGISTRY = new SceneRegistry();

    /**
     * Only static members; this class is never instantiated.
     */
    private HOverlay() {}

    /**
     * Common initialisation hook. Loaders call this once at client init.
     */
    public static void init(String loader)
    {
        LOGGER.info("hoverlay {} initialising ({} / Minecraft {})", VERSION, loader, MINECRAFT);
    }

    /**
     * Returns the {@link Scene} registered under {@code name}, as provided by the registry.
     */
    public static Scene scene(String name)
    {
        return REGISTRY.scene(name);
    }

    /**
     * Removes the scene registered under {@code name}. Returns the registry's result.
     */
    public static boolean removeScene(String name)
    {
        return REGISTRY.remove(name);
    }

    /**
     * Removes every registered scene.
     */
    public static void clearScenes()
    {
        REGISTRY.clear();
    }

    /**
     * Every registered scene.
     */
    public static Collection<Scene> allScenes()
    {
        return REGISTRY.all();
    }

    /**
     * Debug rendering toggles. The three flags compose freely; all of them are on by
     * default.
     */
    public static final class Debug
    {
        private Debug() {}

        /** Debug lines toggle. */
        public static volatile boolean lines = true;
        /** Debug fill toggle. */
        public static volatile boolean fill = true;
        /** Debug see-through toggle. */
        public static volatile boolean seeThrough = true;

        /** Whether any of the debug toggles is on. */
        public static boolean isActive()
        {
            // False only once all three flags are cleared, for example after mode "off".
            return lines || fill || seeThrough;
        }

        /**
         * Sets the flags for the selected mode and returns a human-readable summary. Modes:
         * {@code off}, {@code lines}, {@code fill}, {@code seethrough} (or
         * {@code see}), {@code full} (or {@code all}). An unknown mode leaves the flags
         * unchanged and returns the list of modes with the current state.
         */
        public static String setMode(String mode)
        {
            // Matching ignores case. A null mode throws NullPointerException before any flag
            // changes.
            switch (mode.toLowerCase())
            {
                // Each case writes all three flags, so the result never depends on the previous
                // state.
                case "off":                { lines = false; fill = false; seeThrough = false; break; }
                case "lines":              { lines = true; fill = false; seeThrough = false; break; }
                // Every mode except "off" keeps lines on. Fill and see-through are both on only in
                // "full".
                case "fill":               { lines = true; fill = true;  seeThrough = false; break; }
                case "seethrough":
                case "see":                { lines = true; fill = false; seeThrough = true;  break; }
                case "full":
                case "all":                { lines = true; fill = true;  seeThrough = true;  break; }
                // An unknown mode returns here, skipping any flag write, and still reports the
                // current state.
                default:                   { return "Modes: off | lines | fill | seethrough | full — actuel: " + describe(); }
            }
            return describe();
        }

        /** Current state of the debug toggles. */
        public static String describe()
        {
            return "debug lines=" + lines + " fill=" + fill + " seeThrough=" + seeThrough;
        }
    }
}
