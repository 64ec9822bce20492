/*
 * Turns one CUI line into a CuiMessage in a single pass: strip an optional '+', split on '|',
 * switch on the first field, then hand the remaining fields to a per-type method. Each per-type
 * method first checks the field count with checkArgs. It then converts fields through intArg or
 * doubleArg, which wrap any failure in CuiProtocolException together with the whole raw line.
 * There is no state between calls, so parse can be called from any thread.
 */
package com.github.calberex.worldeditcuimulti.core.protocol;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stateless parser for the {@code worldedit:cui} wire format.
 *
 * <p>Messages are <em>segmented</em>: {@code |} splits fields, the first field is the type. A
 * {@code null} or empty line throws. Unknown types become {@link CuiEvent.UnknownEvent} rather
 * than throwing.</p>
 */
public final class CuiParser {

    /** Wire value that marks a coordinate as relative. */
    private static final String RELATIVE = "~";

    private CuiParser() {}

    /**
     * Parses one message line.
     *
     * @throws CuiProtocolException if the line is empty, an event is malformed, or a numeric
     *                              field is not a number. Unknown <em>types</em> do not throw.
     */
    public static CuiMessage parse(String raw) {
        // Both null and "" are rejected here, which lets charAt(0) below run safely.
        if (raw == null || raw.isEmpty()) {
            throw new CuiProtocolException("Empty CUI message");
        }

        // The '+' is only stripped from the text that gets split; raw keeps it, so CuiMessage.raw
        // reproduces the line exactly as received.
        boolean multi = raw.charAt(0) == '+';
        String body = multi ? raw.substring(1) : raw;

        // split with limit -1 preserves trailing empty fields; the args are everything after
        // the leading type field.
        String[] parts = body.split("\\|", -1);
        // split always returns at least one element, so parts[0] exists. A lone "+" gives body "",
        // type "" and no args, which ends as UnknownEvent("", []).
        String type = parts[0];
        // subList is a view over the array, not a copy. Events that keep the list (ColorsEvent,
        // UnknownEvent) copy it in their constructors.
        List<String> args = Arrays.asList(parts).subList(1, parts.length);

        CuiEvent event = switch (type) {
            case "v" -> parseHandshake(raw, args);
            case "s" -> parseSelection(raw, multi, args);
            case "p" -> parsePoint(raw, args);
            case "p2" -> parsePoint2d(raw, args);
            case "e" -> parseEllipsoid(raw, args);
            case "cyl" -> parseCylinder(raw, args);
            case "mm" -> parseMinMax(raw, args);
            // "u" accepts any number of fields but keeps only the first, or "" when there is none.
            case "u" -> new CuiEvent.UpdateEvent(args.isEmpty() ? "" : args.get(0));
            case "poly" -> parsePolygon(raw, args);
            case "col" -> parseColors(raw, args);
            case "grid" -> parseGrid(raw, args);
            default -> new CuiEvent.UnknownEvent(type, args);
        };
        return new CuiMessage(multi, event, raw);
    }

    private static CuiEvent parseHandshake(String raw, List<String> a) {
        checkArgs(raw, a, 1, 1);
        return new CuiEvent.Handshake(intArg(raw, a, 0));
    }

    private static CuiEvent parseSelection(String raw, boolean multi, List<String> a) {
        // multi messages may omit the type (clear forms), so accept 0..2 fields;
        // non-multi always carries the type, optionally followed by the region id.
        checkArgs(raw, a, multi ? 0 : 1, 2);
        String typeKey = a.isEmpty() ? "" : a.get(0);
        UUID region = null;
        if (a.size() >= 2) {
            try {
                region = UUID.fromString(a.get(1));
            } catch (IllegalArgumentException e) {
                // The UUID error is rethrown as a protocol error, so callers only need to catch
                // CuiProtocolException for malformed input.
                throw new CuiProtocolException("Invalid region UUID in: " + raw, e);
            }
        }
        return new CuiEvent.SelectionEvent(typeKey, region);
    }

    private static CuiEvent parsePoint(String raw, List<String> a) {
        checkArgs(raw, a, 4, 6);
        int id = intArg(raw, a, 0);

        // All-"~" coordinates mark a relative point. The platform side substitutes an absolute
        // position; the protocol itself just surfaces the fact and the distance.
        if (RELATIVE.equals(a.get(1)) && RELATIVE.equals(a.get(2)) && RELATIVE.equals(a.get(3))) {
            double distance = a.size() >= 5 ? doubleArg(raw, a, 4) : 0.0;
            return new CuiEvent.RelativePointEvent(id, distance);
        }

        // Example: "p|0|1|2|3" gives volume -1, and "p|0|1|2|3|27" gives volume 27.
        double volume = a.size() >= 5 ? doubleArg(raw, a, 4) : -1.0;
        return new CuiEvent.PointEvent(
                id, doubleArg(raw, a, 1), doubleArg(raw, a, 2), doubleArg(raw, a, 3), volume);
    }

    private static CuiEvent parsePoint2d(String raw, List<String> a) {
        checkArgs(raw, a, 3, 5);
        // The x and z coordinates go through intArg, so "p2|0|1.5|2" throws, while the area field
        // may be fractional.
        double area = a.size() >= 4 ? doubleArg(raw, a, 3) : -1.0;
        return new CuiEvent.Point2DEvent(
                intArg(raw, a, 0), intArg(raw, a, 1), intArg(raw, a, 2), area);
    }

    private static CuiEvent parseEllipsoid(String raw, List<String> a) {
        checkArgs(raw, a, 4, 4);
        return new CuiEvent.EllipsoidEvent(
                intArg(raw, a, 0), doubleArg(raw, a, 1), doubleArg(raw, a, 2), doubleArg(raw, a, 3));
    }

    private static CuiEvent parseCylinder(String raw, List<String> a) {
        checkArgs(raw, a, 5, 5);
        return new CuiEvent.CylinderEvent(
                doubleArg(raw, a, 0),
                doubleArg(raw, a, 1),
                doubleArg(raw, a, 2),
                doubleArg(raw, a, 3),
                doubleArg(raw, a, 4));
    }

    private static CuiEvent parseMinMax(String raw, List<String> a) {
        checkArgs(raw, a, 2, 2);
        return new CuiEvent.MinMaxEvent(intArg(raw, a, 0), intArg(raw, a, 1));
    }

    private static CuiEvent parsePolygon(String raw, List<String> a) {
        // A face needs at least 3 and at most 99 vertex ids. Every id must parse as an int.
        checkArgs(raw, a, 3, 99);
        int[] ids = new int[a.size()];
        for (int i = 0; i < a.size(); i++) {
            ids[i] = intArg(raw, a, i);
        }
        return new CuiEvent.PolygonEvent(ids);
    }

    private static CuiEvent parseColors(String raw, List<String> a) {
        // one to four color fields are accepted and stored as-is.
        checkArgs(raw, a, 1, 4);
        // The raw field strings are not validated as colours here; ColorsEvent only copies them.
        return new CuiEvent.ColorsEvent(a);
    }

    private static CuiEvent parseGrid(String raw, List<String> a) {
        // spacing  or  spacing|cull. args <1 or >2 throw (parity with other types: no silent default).
        checkArgs(raw, a, 1, 2);
        // Any second value other than "cull" (case-insensitive) is still accepted and gives cull
        // false.
        boolean cull = a.size() >= 2 && "cull".equalsIgnoreCase(a.get(1));
        return new CuiEvent.GridEvent(doubleArg(raw, a, 0), cull);
    }

    private static void checkArgs(String raw, List<String> a, int min, int max) {
        // Both bounds are inclusive. For example, min 1 and max 2 accept one or two fields after
        // the type.
        if (a.size() < min || a.size() > max) {
            throw new CuiProtocolException(
                    "Invalid argument count " + a.size() + " (expected " + min + ".." + max + ") in: " + raw);
        }
    }

    private static int intArg(String raw, List<String> a, int i) {
        try {
            // Integer.parseInt rejects decimals, surrounding spaces and values outside the int
            // range.
            return Integer.parseInt(a.get(i));
        } catch (NumberFormatException e) {
            throw new CuiProtocolException("Invalid integer '" + a.get(i) + "' in: " + raw, e);
        }
    }

    private static double doubleArg(String raw, List<String> a, int i) {
        try {
            // Double.parseDouble, unlike parseInt, trims surrounding whitespace and accepts forms
            // such as "NaN" and "Infinity".
            return Double.parseDouble(a.get(i));
        } catch (NumberFormatException e) {
            throw new CuiProtocolException("Invalid number '" + a.get(i) + "' in: " + raw, e);
        }
    }

}
