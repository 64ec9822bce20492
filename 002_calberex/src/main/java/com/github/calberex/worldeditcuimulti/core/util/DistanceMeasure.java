package com.github.calberex.worldeditcuimulti.core.util;

import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;

import java.util.Locale;

/** Distance readout for the targeted block. */
public final class DistanceMeasure
{
    private DistanceMeasure() {}

    /** Largest per-axis distance from the eye to the hit point, with one decimal. */
    public static String formatSimple(double eyeX, double eyeY, double eyeZ, double hitX, double hitY, double hitZ)
    {
        double dx = delta(eyeX, hitX, 0.5);
        double dy = Math.abs(eyeY - hitY);
        double dz = delta(eyeZ, hitZ, 0.0);
        // Distance is the largest axis gap. For example, eye (0, 64, 0) to hit (3, 60, -5) gives
        // gaps 3, 4 and 5 and prints [5.0].
        double distance = Math.max(dy, Math.max(Math.abs(dx), Math.abs(dz)));
        // Locale.ROOT keeps the separators fixed whatever the default locale, so 1234.56 prints
        // [1,234.6].
        return String.format(Locale.ROOT, "[%,.1f]", distance);
    }

    /** Integer block coordinates of the targeted block. */
    public static String formatCoordinate(int blockX, int blockY, int blockZ)
    {
        return "[" + blockX + ", " + blockY + ", " + blockZ + "]";
    }

    /** Far targets display the configured far-distance label. */
    public static String formatFar(String farLabel)
    {
        return "[" + farLabel + "]";
    }

    /** Formats the distance readout for the selected display mode. */
    public static String format(
            CuiConfig.DistanceMode mode,
            String farLabel,
            boolean targetInRange,
            double eyeX, double eyeY, double eyeZ,
            double hitX, double hitY, double hitZ,
            int blockX, int blockY, int blockZ)
    {
        // A null mode is treated like OFF and produces no readout.
        if (mode == null || mode == CuiConfig.DistanceMode.OFF) return "";
        // Out of range, the far label replaces both the coordinate and the simple readout.
        if (!targetInRange) return formatFar(farLabel);
        return switch (mode)
        {
            case COORDINATE -> formatCoordinate(blockX, blockY, blockZ);
            case SIMPLE -> formatSimple(eyeX, eyeY, eyeZ, hitX, hitY, hitZ);
            // OFF was already returned above; it is listed so the switch expression covers every
            // constant.
            case OFF -> "";
        };
    }

    private static double delta(double eye, double block, double positiveBias)
    {
        if (eye < block) return block - eye;
        if (positiveBias > 0 && eye > block + positiveBias) return eye - block;
        if (positiveBias == 0 && eye > block) return eye - block;
        return eye - block;
    }
}
