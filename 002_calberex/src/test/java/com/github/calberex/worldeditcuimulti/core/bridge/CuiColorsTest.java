/*
 * CuiColors turns hex strings into ARGB ints and formats ints back as #RRGGBBAA. It can also pick
 * a color from a list by index, and it returns null for anything it cannot use.
 */
package com.github.calberex.worldeditcuimulti.core.bridge;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CuiColorsTest {

    @Test
    void parse() {
        // Six digits get full alpha. Eight digits carry alpha last, so in "#FF000080" the 80 moves
        // to the top byte, giving 0x80FF0000. The # is optional and surrounding whitespace is
        // trimmed.
        assertEquals(0xFFFF8000, CuiColors.parse("#FF8000"));
        assertEquals(0x80FF0000, CuiColors.parse("#FF000080"));
        assertEquals(0xFF00FF00, CuiColors.parse(" 00ff00 "));
        assertEquals(0x00000000, CuiColors.parse("00000000"));
        for (String bad : Arrays.asList(null, "", "#", "#FFF", "#FF00000", "#FF0000000", "#GG0000", "red"))
            assertNull(CuiColors.parse(bad), bad);
    }

    @Test
    void format() {
        // Output is always eight digits in RGBA order, so 0x000000FF comes out as blue FF third
        // and alpha 00 last.
        assertEquals("#FF000080", CuiColors.format(0x80FF0000));
        assertEquals("#0000FF00", CuiColors.format(0x000000FF));
        for (int argb : new int[] {0xFF123456, 0x01ABCDEF, 0x7F000000})
            assertEquals(argb, CuiColors.parse(CuiColors.format(argb)));
    }

    @Test
    void argbByIndex() {
        // argb yields null for an unparsable entry, an index past either end, or a null list.
        List<String> colors = List.of("#FF0000", "bad");
        assertEquals(0xFFFF0000, CuiColors.argb(colors, 0));
        assertNull(CuiColors.argb(colors, 1));
        assertNull(CuiColors.argb(colors, 2));
        assertNull(CuiColors.argb(colors, -1));
        assertNull(CuiColors.argb(null, 0));
    }
}
