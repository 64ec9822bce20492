/*
 * Tests the HOverlay facade and its parts: named scene lookup and removal on the shared registry,
 * clearing on a separate SceneRegistry, and the Debug mode parser that sets three public flags.
 * Each test restores any global state it touches.
 */
package com.github.calberex.hoverlay;

import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.scene.SceneRegistry;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HOverlayTest {

    @Test
    void namedScenes() {
        // The nanoTime suffix keeps this name from colliding with other scenes in the process-wide
        // registry, and the finally block removes the scene even when an assertion fails.
        String name = "hoverlaytest:" + System.nanoTime();
        try {
            Scene s = HOverlay.scene(name);
            assertSame(s, HOverlay.scene(name));
            assertTrue(HOverlay.allScenes().contains(s));
            assertTrue(HOverlay.removeScene(name));
            assertFalse(HOverlay.removeScene(name));
            assertFalse(HOverlay.allScenes().contains(s));
            assertNotSame(s, HOverlay.scene(name));
        } finally {
            HOverlay.removeScene(name);
        }
    }

    @Test
    void clearScenes() {
        // HOverlay's registry is shared by the whole JVM; its clear is checked on a registry of our own.
        SceneRegistry registry = new SceneRegistry();
        Scene a = registry.scene("a");
        registry.scene("b");
        registry.clear();
        assertTrue(registry.all().isEmpty());
        assertNotSame(a, registry.scene("a"));
    }

    @Test
    void debugModes() {
        // The Debug flags are static and shared, so their prior values are saved here and put back
        // in finally.
        boolean lines = HOverlay.Debug.lines, fill = HOverlay.Debug.fill, see = HOverlay.Debug.seeThrough;
        try {
            assertFlags("off", false, false, false);
            assertFalse(HOverlay.Debug.isActive());
            assertFlags("LINES", true, false, false);
            assertFlags("fill", true, true, false);
            assertFlags("see", true, false, true);
            assertFlags("all", true, true, true);
            HOverlay.Debug.setMode("off");
            // An unknown mode leaves the flags as they were (all off after the reset) and the
            // reply still reports them.
            String reply = HOverlay.Debug.setMode("sideways");
            assertFalse(HOverlay.Debug.isActive());
            assertTrue(reply.contains("lines=false fill=false seeThrough=false"), reply);
        } finally {
            HOverlay.Debug.lines = lines;
            HOverlay.Debug.fill = fill;
            HOverlay.Debug.seeThrough = see;
        }
    }

    private static void assertFlags(String mode, boolean lines, boolean fill, boolean see) {
        // setMode's reply is compared with the expected status line, with the mode as the failure
        // message. Because "LINES" is accepted, mode matching does not depend on case.
        assertEquals("debug lines=" + lines + " fill=" + fill + " seeThrough=" + see, HOverlay.Debug.setMode(mode), mode);
        assertEquals(lines, HOverlay.Debug.lines);
        assertEquals(fill, HOverlay.Debug.fill);
        assertEquals(see, HOverlay.Debug.seeThrough);
    }
}
