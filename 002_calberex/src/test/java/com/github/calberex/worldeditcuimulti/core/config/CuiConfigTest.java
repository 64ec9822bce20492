/*
 * sanitize fills missing sections and fields from defaults, replaces invalid values with the
 * matching default and keeps valid ones. The see-through helpers combine the global flag with each
 * style's own flag. They can only turn see-through off, never on.
 */
package com.github.calberex.worldeditcuimulti.core.config;

import com.github.calberex.hoverlay.core.shape.composite.MarkerStyle;
import com.github.calberex.hoverlay.core.style.ShapeStyle;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CuiConfigTest {

    private final CuiConfig def = CuiConfig.defaults();

    @Test
    void missingSectionsTakeDefaults() {
        // Only some sections are created, and grid is left with empty fields, so sanitize has to
        // fill both null sections and null fields inside a present section.
        CuiConfig c = new CuiConfig();
        c.cui = new CuiConfig.CuiSection();
        c.chunk = new CuiConfig.ChunkSection();
        c.chunk.grid = new StyleConfig();
        c.sanitize();
        assertTrue(c.enable);
        assertTrue(c.cui.enable);
        assertEquals(def.cui.cuboid.edges.color, c.cui.cuboid.edges.color);
        assertEquals(def.cui.polygon.outline.fill, c.cui.polygon.outline.fill);
        assertEquals(def.gd.point1.outer, c.gd.point1.outer);
        // A missing chunk mode becomes OFF.
        assertEquals(CuiConfig.ChunkMode.OFF, c.chunk.mode);
        // chunk layers stay depth-tested, also when repaired field by field
        assertFalse(c.chunk.chunk.seeThrough);
        assertFalse(c.chunk.grid.seeThrough);
        // The grid's null color is filled from the default grid color.
        assertEquals(def.chunk.grid.color, c.chunk.grid.color);
        assertEquals(CuiConfig.DistanceMode.SIMPLE, c.distance.mode);
        assertEquals(128, c.render.maxDistance);
        assertEquals("blocks", c.render.curveMode);
        // repaired sections are not shared with another sanitized config
        CuiConfig d = new CuiConfig();
        d.sanitize();
        d.cui.cuboid.edges.color = "#000000";
        // The literal here is the default edge color, so if d and c shared one repaired section,
        // "#000000" would show up instead.
        assertEquals("#F50000AA", c.cui.cuboid.edges.color);
    }

    @Test
    void badValuesRepaired() {
        CuiConfig c = CuiConfig.defaults();
        StyleConfig s = c.cui.cuboid.edges;
        // Each value is invalid in its own way: five hex digits, a NaN width, an unparsable fill,
        // a non-hex outer and an unknown hidden word.
        s.color = "#12345";
        s.width = Float.NaN;
        s.fill = "nope";
        s.outer = "#GG0000";
        s.hidden = "sometimes";
        // Both a negative width and a zero width are replaced.
        c.cui.cuboid.grid.width = -1f;
        c.cui.cuboid.point1.width = 0f;
        c.distance.textColor = "orange";
        c.render.maxDistance = -1;
        c.render.lodDensity = Double.NaN;
        c.render.curveMode = "wavy";
        c.sanitize();
        StyleConfig d = def.cui.cuboid.edges;
        assertEquals(d.color, s.color);
        assertEquals(d.width, s.width);
        assertEquals(d.fill, s.fill);
        assertEquals(d.outer, s.outer);
        assertEquals(d.hidden, s.hidden);
        assertEquals(def.cui.cuboid.grid.width, c.cui.cuboid.grid.width);
        assertEquals(def.cui.cuboid.point1.width, c.cui.cuboid.point1.width);
        // The text color falls back to its own default.
        assertEquals("#FFAA00", c.distance.textColor);
        assertEquals(128, c.render.maxDistance);
        assertEquals(2.0, c.render.lodDensity);
        assertEquals("blocks", c.render.curveMode);
        // A negative density is also replaced by the default 2.0, and sanitizing an already
        // repaired config works the same way.
        c.render.lodDensity = -3.0;
        c.sanitize();
        assertEquals(2.0, c.render.lodDensity);
    }

    @Test
    void goodValuesKept() {
        CuiConfig c = CuiConfig.defaults();
        StyleConfig s = c.cui.cylinder.body;
        // A whitespace-only fill is kept as text but yields no fill color and no fill in the built
        // style.
        s.fill = " ";
        // Upper-case "NONE" here, and "SMOOTH" below, are accepted as written.
        s.hidden = "NONE";
        s.color = "00FF0080";
        // An empty outer is valid and means the marker has no outer part.
        c.cui.cuboid.point1.outer = "";
        // Zero distance is kept, so only negative values are repaired. Density 0.5 is kept, while
        // 0 was repaired in the file load.
        c.render.maxDistance = 0;
        c.render.lodDensity = 0.5;
        c.render.curveMode = "SMOOTH";
        c.seeThrough = false;
        c.sanitize();
        assertEquals(" ", s.fill);
        assertNull(s.fillArgb());
        assertFalse(s.style().hasFill());
        assertEquals("NONE", s.hidden);
        assertEquals("00FF0080", s.color);
        assertFalse(c.cui.cuboid.point1.markerStyle().hasOuter());
        assertEquals(0, c.render.maxDistance);
        assertEquals(0.5, c.render.lodDensity);
        assertEquals("SMOOTH", c.render.curveMode);
        assertFalse(c.seeThrough);
    }

    @Test
    void seeThroughOnlyTurnedOff() {
        CuiConfig c = CuiConfig.defaults();
        ShapeStyle on = ShapeStyle.builder().line(0xFFFF0000, 1f).seeThrough(true).build();
        ShapeStyle off = ShapeStyle.builder().line(0xFFFF0000, 1f).seeThrough(false).build();
        // While the global flag is on, applySeeThrough keeps each style's own setting. Once it is
        // off, every result is depth-tested.
        assertTrue(c.applySeeThrough(on).seeThrough());
        assertFalse(c.applySeeThrough(off).seeThrough());
        // The default chunk layer builds a depth-tested style.
        assertFalse(c.styled(c.chunk.chunk).seeThrough());
        // markerStyled takes both main and outer see-through from the StyleConfig flag.
        MarkerStyle depth = c.markerStyled(marker(false));
        assertFalse(depth.main().seeThrough());
        assertFalse(depth.outer().seeThrough());
        assertTrue(c.markerStyled(marker(true)).outer().seeThrough());
        c.seeThrough = false;
        assertFalse(c.applySeeThrough(on).seeThrough());
        assertFalse(c.applySeeThrough(off).seeThrough());
        MarkerStyle m = c.markerStyled(marker(true));
        assertFalse(m.main().seeThrough());
        assertFalse(m.outer().seeThrough());
        StyleConfig mainOnly = marker(true);
        // A null outer builds a marker without an outer part.
        mainOnly.outer = null;
        assertFalse(c.markerStyled(mainOnly).hasOuter());
    }

    /**
     * Builds a green marker of width 2 with a translucent outer color, with see-through chosen by
     * the caller.
     */
    private static StyleConfig marker(boolean seeThrough) {
        StyleConfig s = new StyleConfig(0xFF00FF00, 2f);
        s.outer = "#00FF0050";
        s.seeThrough = seeThrough;
        return s;
    }
}
