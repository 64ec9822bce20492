/*
 * StyleTargets maps dotted lower-case names to StyleConfig sections of a config. Every name must
 * reach a different object, lookup is case-sensitive, and a null or unknown name yields null.
 * resetAll restores colors, fills, widths, hidden settings, outers and the distance text color
 * from defaults. It leaves see-through flags and the chunk mode as they were.
 */
package com.github.calberex.worldeditcuimulti.core.config;

import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class StyleTargetsTest {

    @Test
    void eachNameHasItsOwnSection() {
        CuiConfig c = CuiConfig.defaults();
        // An identity-based set fails only when two names return the very same object, whatever
        // StyleConfig's equals does.
        Set<StyleConfig> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (String name : StyleTargets.names()) assertTrue(seen.add(StyleTargets.get(c, name)), name);
        assertSame(c.cui.ellipsoid.radY, StyleTargets.get(c, "ellipsoid.rady"));
        assertSame(c.chunk.height, StyleTargets.get(c, "chunk.height"));
        // The radY field is reached as "rady" only, because a mixed-case name does not match.
        assertNull(StyleTargets.get(c, "ellipsoid.radY"));
        assertNull(StyleTargets.get(c, "nope"));
        assertNull(StyleTargets.get(c, null));
    }

    @Test
    void resetAllKeepsSeeThroughAndModes() {
        CuiConfig def = CuiConfig.defaults();
        CuiConfig c = CuiConfig.defaults();
        StyleConfig edges = c.cui.cuboid.edges;
        edges.color = "#123456";
        edges.fill = "";
        edges.width = 7f;
        edges.hidden = "none";
        edges.seeThrough = false;
        // A null outer is restored by resetAll as well.
        c.gd.point1.outer = null;
        c.chunk.chunk.seeThrough = true;
        c.chunk.mode = CuiConfig.ChunkMode.COMPLETE;
        c.distance.textColor = "#000000";
        StyleTargets.resetAll(c);
        assertEquals(def.cui.cuboid.edges.color, edges.color);
        assertEquals(def.cui.cuboid.edges.fill, edges.fill);
        assertEquals(def.cui.cuboid.edges.width, edges.width);
        assertEquals(def.cui.cuboid.edges.hidden, edges.hidden);
        assertEquals(def.gd.point1.outer, c.gd.point1.outer);
        // Both the false flag on the edges and the true flag on the chunk layer survive the reset.
        assertFalse(edges.seeThrough);
        assertTrue(c.chunk.chunk.seeThrough);
        assertEquals(CuiConfig.ChunkMode.COMPLETE, c.chunk.mode);
        assertEquals(def.distance.textColor, c.distance.textColor);
    }
}
