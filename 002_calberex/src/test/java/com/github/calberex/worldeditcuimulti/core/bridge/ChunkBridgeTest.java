/*
 * ChunkBridge draws a chunk border composite under the key "chunks" from a chunk position and a Y
 * range, using the chunk section of the config. These tests check that it redraws only when the
 * position, Y range, mode or enable flag changes. The helper empties the scene before each tick,
 * so a null result proves the bridge left the scene alone.
 */
package com.github.calberex.worldeditcuimulti.core.bridge;

import com.github.calberex.hoverlay.core.math.Vec2i;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.scene.SceneRegistry;
import com.github.calberex.hoverlay.core.shape.composite.ChunkBorder;
import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ChunkBridgeTest {

    private final Scene scene = new SceneRegistry().scene("chunks");
    private final CuiConfig config = CuiConfig.defaults();
    private final ChunkBridge bridge = new ChunkBridge(scene, config);

    /** Ticks at the given place after emptying the scene by hand: the result says whether the bridge redrew. */
    private ChunkBorder tick(int x, int z, int minY, int maxY) {
        // The scene is cleared by hand while the bridge keeps its own record of what it last drew,
        // which is why an unchanged tick leaves nothing behind here.
        scene.clear();
        bridge.tick(x, z, minY, maxY);
        return (ChunkBorder) scene.composites().get("chunks");
    }

    @Test
    void rebuildsOnlyOnChange() {
        // With the default chunk mode nothing is drawn at all.
        assertNull(tick(0, 0, -64, 320));
        config.chunk.mode = CuiConfig.ChunkMode.SURROUND;
        assertEquals(ChunkBorder.Mode.SURROUND, tick(0, 0, -64, 320).mode());
        // Same chunk, same Y range and same mode as the last tick, so there is no redraw.
        assertNull(tick(0, 0, -64, 320));
        assertEquals(new Vec2i(1, 0), tick(1, 0, -64, 320).chunk());
        assertEquals(new Vec2i(1, 2), tick(1, 2, -64, 320).chunk());
        assertEquals(0, tick(1, 2, 0, 320).minY());
        assertEquals(256, tick(1, 2, 0, 256).maxY());
        assertNull(tick(1, 2, 0, 256));
        config.chunk.mode = CuiConfig.ChunkMode.COMPLETE;
        assertEquals(ChunkBorder.Mode.COMPLETE, tick(1, 2, 0, 256).mode());
        // Disabling removes the border already in the scene on a plain tick, without the helper's
        // clear.
        config.chunk.enable = false;
        bridge.tick(1, 2, 0, 256);
        assertTrue(scene.composites().isEmpty());
        config.chunk.enable = true;
        assertNotNull(tick(1, 2, 0, 256));
    }

    @Test
    void clearThenTickRebuilds() {
        config.chunk.mode = CuiConfig.ChunkMode.SURROUND;
        bridge.tick(3, 4, 0, 100);
        // clear empties the scene and forgets the last state, so the identical tick that follows
        // draws again.
        bridge.clear();
        assertTrue(scene.composites().isEmpty());
        bridge.tick(3, 4, 0, 100);
        assertNotNull(scene.composites().get("chunks"));
        // invalidate only forgets the last state, so the helper's manual clear followed by an
        // unchanged tick still redraws.
        bridge.invalidate();
        assertNotNull(tick(3, 4, 0, 100));
    }
}
