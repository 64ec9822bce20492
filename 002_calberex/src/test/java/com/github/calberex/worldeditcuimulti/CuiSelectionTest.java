/*
 * Feeds CUI protocol lines straight into WorldEditCuiMulti.handleCuiMessage, then reads back the
 * composite stored under a key in the scene named MOD_ID. It covers each selection type under
 * "we", malformed lines that change nothing, and a multi-region selection keyed "region:" plus its
 * id with its colours applied.
 */
package com.github.calberex.worldeditcuimulti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.github.calberex.hoverlay.HOverlay;
import com.github.calberex.hoverlay.core.math.Vec3i;
import com.github.calberex.hoverlay.core.shape.composite.Composite;
import com.github.calberex.hoverlay.core.shape.composite.SelectionCuboid;
import com.github.calberex.hoverlay.core.shape.composite.SelectionCylinder;
import com.github.calberex.hoverlay.core.shape.composite.SelectionEllipsoid;
import com.github.calberex.hoverlay.core.shape.composite.SelectionPolygon;
import com.github.calberex.hoverlay.core.shape.composite.SelectionPolyhedron;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** CUI lines through {@link WorldEditCuiMulti#handleCuiMessage} into the mod's hoverlay scene. */
class CuiSelectionTest {

    @BeforeAll
    static void init() {
        // Runs once for the class, so all tests share one session and scene; each test starts its
        // own selection with an "s|" line.
        WorldEditCuiMulti.init("test");
    }

    private static Composite send(String key, String... lines) {
        for (String line : lines) WorldEditCuiMulti.handleCuiMessage(line);
        // The lookup happens after every line is handled, so the result reflects the last line's
        // effect.
        return HOverlay.scene(WorldEditCuiMulti.MOD_ID).composites().get(key);
    }

    @Test
    void eachSelectionTypeLandsUnderWe() {
        SelectionCuboid cuboid = assertInstanceOf(SelectionCuboid.class,
                send("we", "s|cuboid", "p|0|1|2|3|8", "p|1|-0.5|5|6|8"));
        assertEquals(new Vec3i(1, 2, 3), cuboid.point1());
        // The message gives -0.5 for the second point's X, and the test expects block -1.
        assertEquals(new Vec3i(-1, 5, 6), cuboid.point2());
        assertInstanceOf(SelectionCylinder.class, send("we", "s|cylinder", "cyl|1|2|3|4|5", "mm|0|9"));
        assertInstanceOf(SelectionEllipsoid.class, send("we", "s|ellipsoid", "e|0|1|2|3", "e|1|4|5|6"));
        assertInstanceOf(SelectionPolygon.class, send("we", "s|polygon2d", "p2|0|1|2|0", "p2|1|5|6|0", "mm|0|10"));
        assertInstanceOf(SelectionPolyhedron.class, send("we", "s|polyhedron", "p|0|1|2|3", "p|1|4|5|6", "poly|0|1|0"));
    }

    @Test
    void malformedLineLeavesTheSessionAsItWas() {
        Composite before = send("we", "s|cuboid", "p|0|1|2|3");
        Object selection = WorldEditCuiMulti.session().selection();
        // Each line here is malformed: one has a non-numeric coordinate, one point line is a field
        // short, and the cylinder line lacks fields. assertSame proves that neither the composite
        // nor the session's selection object was replaced.
        assertSame(before, send("we", "p|1|x|2|3", "p|1|2|3", "cyl|1|2"));
        assertSame(selection, WorldEditCuiMulti.session().selection());
    }

    @Test
    void multiRegionIsRecolouredByItsColours() {
        String id = "1b4e28ba-2fa1-11d2-883f-0016d3cca427";
        SelectionCuboid region = assertInstanceOf(SelectionCuboid.class, send("region:" + id,
                "+s|cuboid|" + id, "+p|0|1|2|3", "+p|1|4|5|6", "+col|#FF0000|#00FF00|#0000FF|#FFFF00", "+grid|2|cull"));
        assertEquals(new Vec3i(4, 5, 6), region.point2());
        // Colours given as #RRGGBB are stored with full alpha, so #FF0000 becomes 0xFFFF0000. The
        // first colour goes to the edges, the second to the grid and the third to point1's main
        // marker.
        assertEquals(0xFFFF0000, region.style().edges().argb());
        assertEquals(0xFF00FF00, region.style().grid().argb());
        assertEquals(0xFF0000FF, region.style().point1().main().argb());
        // The "+grid|2|cull" line sets the grid spacing to 2.0.
        assertEquals(2.0, region.gridSpacing());
    }
}
