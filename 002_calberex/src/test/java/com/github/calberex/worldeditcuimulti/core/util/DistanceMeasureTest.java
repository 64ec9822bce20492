/*
 * Checks DistanceMeasure.format for every DistanceMode, in and out of range, with the default
 * locale set to German. German would write 1.234,6, so the expected 1,234.6 proves the output
 * ignores the default locale.
 */
package com.github.calberex.worldeditcuimulti.core.util;

import com.github.calberex.worldeditcuimulti.core.config.CuiConfig.DistanceMode;
import org.junit.jupiter.api.Test;

import java.util.Locale;

import static org.junit.jupiter.api.Assertions.*;

class DistanceMeasureTest {

    /**
     * Fixes every argument except the mode and the range flag; COORDINATE prints the last three
     * numbers as [-1235, 60, 5].
     */
    private static String format(DistanceMode mode, boolean inRange) {
        return DistanceMeasure.format(mode, "far", inRange, 0, 64, 0, -1234.56, 60, 5, -1235, 60, 5);
    }

    @Test
    void eachMode() {
        // Saved here and restored in finally so that the German default does not leak into other
        // tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals("", format(null, true));
            assertEquals("", format(DistanceMode.OFF, true));
            assertEquals("", format(DistanceMode.OFF, false));
            assertEquals("[1,234.6]", format(DistanceMode.SIMPLE, true));
            assertEquals("[-1235, 60, 5]", format(DistanceMode.COORDINATE, true));
            assertEquals("[far]", format(DistanceMode.SIMPLE, false));
            assertEquals("[far]", format(DistanceMode.COORDINATE, false));
        } finally {
            Locale.setDefault(before);
        }
    }
}
