/*
 * Sends colorSet an unknown target, a color with non-hex digits and a fill of the wrong length,
 * and expects a non-null result for each.
 */
package com.github.calberex.worldeditcuimulti.command;

import com.github.calberex.worldeditcuimulti.WorldEditCuiMulti;
import com.github.calberex.worldeditcuimulti.core.config.StyleConfig;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WecuimCommandsTest {

    @Test
    void invalidColorSetChangesNothing() {
        // The style is read from the mod's live config, so any write made by a rejected call would
        // show in the comparisons below.
        StyleConfig edges = WorldEditCuiMulti.config().cui.cuboid.edges;
        String color = edges.color;
        String fill = edges.fill;
        assertNotNull(WecuimCommands.colorSet("cuboid.nope", "#FF0000", "none"));
        assertNotNull(WecuimCommands.colorSet("cuboid.edges", "#GG0000", "none"));
        assertNotNull(WecuimCommands.colorSet("cuboid.edges", "#00FF00", "#12"));
        assertEquals(color, edges.color);
        assertEquals(fill, edges.fill);
    }
}
