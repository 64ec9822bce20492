/*
 * Feeds CUI lines through a CuiSession whose listener is a SelectionBridge, then inspects the
 * composites the bridge placed in a scene. The plain selection is stored under "we" and each multi
 * region under "region:" plus its id. The tests cover the three enable switches, shapes that still
 * lack data, grid spacing and culling, and how region colors combine with the configured fill
 * alpha.
 */
package com.github.calberex.worldeditcuimulti.core.bridge;

import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.scene.SceneRegistry;
import com.github.calberex.hoverlay.core.shape.composite.SelectionCuboid;
import com.github.calberex.hoverlay.core.shape.composite.SelectionPolygon;
import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;
import com.github.calberex.worldeditcuimulti.core.protocol.CuiParser;
import com.github.calberex.worldeditcuimulti.core.session.CuiSession;
import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class SelectionBridgeTest {

    private static final String ID = "00000000-0000-0000-0000-000000000001";
    private static final String REGION = "region:" + ID;

    private final Scene scene = new SceneRegistry().scene("test");
    private final CuiConfig config = CuiConfig.defaults();
    private final SelectionBridge bridge = new SelectionBridge(scene, config);
    private final CuiSession session = new CuiSession();

    SelectionBridgeTest() {
        // Registering the bridge as the listener is what makes every handled line redraw the
        // scene.
        session.setListener(bridge);
    }

    private void send(String... lines) {
        for (String line : lines) session.handle(CuiParser.parse(line));
    }

    private SelectionCuboid region() {
        return (SelectionCuboid) scene.composites().get(REGION);
    }

    @Test
    void switches() {
        send("s|cuboid", "p|0|1|2|3", "+s|cuboid|" + ID, "+p|0|4|5|6");
        // cui.enable governs the plain selection, gd.enable governs the regions, and enable
        // governs both. rebuild redraws from the session's current state without any new lines.
        assertEquals(Set.of("we", REGION), scene.composites().keySet());
        config.cui.enable = false;
        bridge.rebuild(session);
        assertEquals(Set.of(REGION), scene.composites().keySet());
        config.cui.enable = true;
        config.gd.enable = false;
        bridge.rebuild(session);
        assertEquals(Set.of("we"), scene.composites().keySet());
        config.enable = false;
        bridge.rebuild(session);
        assertTrue(scene.composites().isEmpty());
    }

    @Test
    void incompleteShapesDrawNothing() {
        // A polygon with one point draws nothing, and the second point makes it drawable.
        send("s|polygon2d", "mm|0|10", "p2|0|1|2");
        assertTrue(scene.composites().isEmpty());
        send("p2|3|5|6");
        assertEquals(2, ((SelectionPolygon) scene.composites().get("we")).vertices().size());
        // The cylinder stays undrawn until its cyl line arrives.
        send("s|cylinder", "mm|0|10");
        assertTrue(scene.composites().isEmpty());
        send("cyl|1.5|2|-0.5|3|4");
        assertNotNull(scene.composites().get("we"));
    }

    @Test
    void gridSpacingAndCull() {
        send("s|cuboid", "p|0|1|2|3", "+s|cuboid|" + ID, "+grid|3");
        // The plain selection keeps spacing 1.0, while the region takes its +grid value of 3.
        assertEquals(1.0, ((SelectionCuboid) scene.composites().get("we")).gridSpacing());
        assertEquals(3.0, region().gridSpacing());
        // Without cull the region grid is see-through. Cull turns depth testing on for the grid
        // only, leaving the edges see-through.
        assertTrue(region().style().grid().seeThrough());
        send("+grid|3|cull");
        assertFalse(region().style().grid().seeThrough());
        assertTrue(region().style().edges().seeThrough());
    }

    @Test
    void regionColoursKeepFillAlpha() {
        config.gd.edges.fill = "#11223344";
        // The four colors go to edges, grid, point1 and point2 in that order. "bad" does not
        // parse, so point2 keeps its configured color.
        send("+s|cuboid|" + ID, "+col|#00FF00|#0000FF80|#FF0000|bad");
        SelectionCuboid.Style style = region().style();
        assertEquals(0xFF00FF00, style.edges().argb());
        // The edge fill takes the edge color's RGB 00FF00 with the alpha 44 of the configured fill
        // "#11223344", giving 0x4400FF00.
        assertEquals(0x4400FF00, style.edges().fillArgb());
        // A grid color with its own alpha is kept as written, and the grid gets no fill.
        assertEquals(0x800000FF, style.grid().argb());
        assertNull(style.grid().fillArgb());
        // The point1 color applies to both the main and outer parts of the marker.
        assertEquals(0xFFFF0000, style.point1().main().argb());
        assertEquals(0xFFFF0000, style.point1().outer().argb());
        assertEquals(config.gd.point2.argb(), style.point2().main().argb());
    }
}
