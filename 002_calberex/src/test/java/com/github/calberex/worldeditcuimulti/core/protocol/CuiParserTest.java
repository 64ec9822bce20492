/*
 * parse splits a line on "|", where a leading "+" marks a multi-region message and the first field
 * names the type. Each known type checks its argument count and parses its numbers, and any
 * failure, including a bad region id, throws CuiProtocolException. Unknown types are kept with
 * their raw arguments.
 */
package com.github.calberex.worldeditcuimulti.core.protocol;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class CuiParserTest {

    @Test
    void badArgCountsThrow() {
        // Examples of the counts: "p" takes four or five arguments, "col" one to four, "grid" one
        // or two, and "+s" at most two.
        for (String line : List.of("", "v", "v|4|5", "s", "p|0|1|2", "p|0|1|2|3|4|5|6", "cyl|1|2|3|4", "poly|1|2",
                "col", "col|a|b|c|d|e", "grid", "grid|1|cull|x", "+s|a|b|c")) {
            assertThrows(CuiProtocolException.class, () -> CuiParser.parse(line), line);
        }
    }

    @Test
    void badNumbersThrow() {
        // "p2" coordinates must be whole numbers, so 1.5 is rejected.
        for (String line : List.of("v|x", "p|0|1|a|3", "p2|0|1.5|2", "grid|wide")) {
            assertThrows(CuiProtocolException.class, () -> CuiParser.parse(line), line);
        }
    }

    @Test
    void badRegionUuidThrows() {
        assertThrows(CuiProtocolException.class, () -> CuiParser.parse("+s|cuboid|not-a-uuid"));
        UUID id = UUID.randomUUID();
        assertEquals(new CuiEvent.SelectionEvent("cuboid", id), CuiParser.parse("+s|cuboid|" + id).event());
    }

    @Test
    void relativePoints() {
        // Three "~" coordinates give a relative point with its index and distance, and the
        // distance is 0.0 when omitted.
        assertEquals(new CuiEvent.RelativePointEvent(1, 5.5), CuiParser.parse("+p|1|~|~|~|5.5").event());
        assertEquals(new CuiEvent.RelativePointEvent(0, 0.0), CuiParser.parse("+p|0|~|~|~").event());
        // only all three coordinates relative make a relative point
        assertThrows(CuiProtocolException.class, () -> CuiParser.parse("+p|0|~|64|~"));
    }

    @Test
    void plusPrefixMarksMulti() {
        CuiMessage multi = CuiParser.parse("+s");
        assertTrue(multi.multi());
        // A bare "+s" parses with an empty type and a null id, while raw keeps the line as given.
        assertEquals(new CuiEvent.SelectionEvent("", null), multi.event());
        assertEquals("+s", multi.raw());
        CuiMessage single = CuiParser.parse("s|cuboid");
        assertFalse(single.multi());
        assertEquals(new CuiEvent.SelectionEvent("cuboid", null), single.event());
        assertEquals(new CuiEvent.GridEvent(2.0, true), CuiParser.parse("+grid|2|cull").event());
        assertEquals(new CuiEvent.GridEvent(2.0, false), CuiParser.parse("+grid|2").event());
    }

    @Test
    void unknownTypeKept() {
        // Empty arguments are kept as empty strings, and a type with no arguments gets an empty
        // list.
        assertEquals(new CuiEvent.UnknownEvent("zz", List.of("1", "", "x")), CuiParser.parse("zz|1||x").event());
        assertEquals(new CuiEvent.UnknownEvent("zz", List.of()), CuiParser.parse("+zz").event());
    }
}
