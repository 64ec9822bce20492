/*
 * replay parses each line and hands it to the session. It skips nulls, blank lines and lines that
 * start with # after trimming, counts the lines applied, and records one error per line that
 * fails. Here "s|cuboid", "p|0|1|2|3|8", "zz|1", the valid "+s" and "+p|1|~|~|~|4" make five.
 * "p|x|1|2|3" and "+s|cuboid|bad" make the two errors, so an unknown type still counts as applied.
 */
package com.github.calberex.worldeditcuimulti.core.capture;

import com.github.calberex.worldeditcuimulti.core.session.CuboidSelection;
import com.github.calberex.worldeditcuimulti.core.session.CuiSession;
import com.github.calberex.worldeditcuimulti.core.util.Vec3;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CuiReplayTest {

    @Test
    void skipsCommentsAndBlanksCountsBadLines() {
        CuiSession session = new CuiSession();
        List<String> lines = Arrays.asList("# capture", "", "   ", null, "  s|cuboid  ", "p|0|1|2|3|8",
                "p|x|1|2|3", "zz|1", "   # indented comment", "+s|cuboid|bad", "+s|cuboid|00000000-0000-0000-0000-000000000001",
                "+p|1|~|~|~|4");
        // The third argument turns a relative point's distance into a position, so distance 4
        // becomes (4, 0, 0) at region point2.
        CuiReplay.Result r = CuiReplay.replay(lines, session, d -> new Vec3(d, 0, 0));
        assertEquals(5, r.applied());
        assertEquals(2, r.errors().size());
        assertFalse(r.isClean());
        // Each error text begins with the offending line as trimmed, followed by an arrow.
        assertTrue(r.errors().get(0).startsWith("p|x|1|2|3 -> "));
        assertEquals(new Vec3(1, 2, 3), ((CuboidSelection) session.selection()).point1());
        CuboidSelection region = (CuboidSelection) session.multiRegions().iterator().next().selection();
        assertEquals(new Vec3(4, 0, 0), region.point2());
        // The two-argument overload reports clean when every non-comment line applies, and a lone
        // "#" counts as a comment.
        assertTrue(CuiReplay.replay(List.of("#", "v|4"), session).isClean());
    }
}
