/*
 * Maps dotted lower-case names to accessors that reach each StyleConfig inside a CuiConfig, so
 * callers can list, look up or reset styles by name. The table is built once at class load and
 * stays in insertion order. get applies one accessor to the given config, while resetAll applies
 * every accessor to both the config and a fresh defaults instance and copies values across.
 * Accessors dereference sections directly, so the config's sections must be non-null, as
 * CuiConfig.sanitize leaves them.
 */
package com.github.calberex.worldeditcuimulti.core.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Name → {@link StyleConfig} mapping over the sections of a {@link CuiConfig}.
 */
public final class StyleTargets {

    /**
     * A LinkedHashMap keeps registration order, which names() passes on to callers.
     */
    private static final Map<String, Function<CuiConfig, StyleConfig>> TARGETS = build();

    private StyleTargets() {
    }

    private static Map<String, Function<CuiConfig, StyleConfig>> build() {
        Map<String, Function<CuiConfig, StyleConfig>> m = new LinkedHashMap<>();

        m.put("cuboid.point1", c -> c.cui.cuboid.point1);
        m.put("cuboid.point2", c -> c.cui.cuboid.point2);
        m.put("cuboid.edges", c -> c.cui.cuboid.edges);
        m.put("cuboid.grid", c -> c.cui.cuboid.grid);

        m.put("cylinder.center", c -> c.cui.cylinder.center);
        m.put("cylinder.top", c -> c.cui.cylinder.top);
        m.put("cylinder.body", c -> c.cui.cylinder.body);
        m.put("cylinder.bottom", c -> c.cui.cylinder.bottom);
        m.put("cylinder.bounds", c -> c.cui.cylinder.bounds);
        m.put("cylinder.radius", c -> c.cui.cylinder.radius);

        m.put("ellipsoid.body", c -> c.cui.ellipsoid.body);
        m.put("ellipsoid.center", c -> c.cui.ellipsoid.center);
        // Keys are lower case although the fields are camel case; lookup is exact, so
        // "ellipsoid.radX" finds nothing.
        m.put("ellipsoid.radx", c -> c.cui.ellipsoid.radX);
        m.put("ellipsoid.rady", c -> c.cui.ellipsoid.radY);
        m.put("ellipsoid.radz", c -> c.cui.ellipsoid.radZ);

        m.put("convex.vertex0", c -> c.cui.convex.vertex0);
        m.put("convex.vertices", c -> c.cui.convex.vertices);
        m.put("convex.edges", c -> c.cui.convex.edges);

        m.put("polygon.outline", c -> c.cui.polygon.outline);
        m.put("polygon.grid", c -> c.cui.polygon.grid);

        m.put("gd.point1", c -> c.gd.point1);
        m.put("gd.point2", c -> c.gd.point2);
        m.put("gd.edges", c -> c.gd.edges);
        m.put("gd.grid", c -> c.gd.grid);

        m.put("chunk.chunk", c -> c.chunk.chunk);
        m.put("chunk.grid", c -> c.chunk.grid);
        m.put("chunk.height", c -> c.chunk.height);

        return Collections.unmodifiableMap(m);
    }

    /** @return every known target name, in registration order. */
    public static List<String> names() {
        // An immutable snapshot of the keys, so callers cannot alter the table through it.
        return List.copyOf(TARGETS.keySet());
    }

    /** @return the section named {@code name}, or null when no such target exists. */
    public static StyleConfig get(CuiConfig config, String name) {
        // A null name yields null without a map lookup; an unknown name yields null because no
        // accessor is found.
        Function<CuiConfig, StyleConfig> f = name == null ? null : TARGETS.get(name);
        return f == null ? null : f.apply(config);
    }

    /** Copies every target's default colour, fill, width, outer ring and hidden finish into
     * {@code config} in place, keeping the see-through flags, and resets the distance text colour. */
    public static void resetAll(CuiConfig config) {
        // Values are taken from a fresh defaults instance and copied field by field, so no
        // StyleConfig object is shared; seeThrough is left out, so each side keeps its own flag.
        CuiConfig def = CuiConfig.defaults();
        for (Function<CuiConfig, StyleConfig> f : TARGETS.values()) {
            StyleConfig target = f.apply(config);
            StyleConfig d = f.apply(def);
            target.color = d.color;
            target.fill = d.fill;
            target.width = d.width;
            target.outer = d.outer;
            target.hidden = d.hidden;
        }
        // The distance text colour is not a StyleConfig target, so it is reset here on its own.
        config.distance.textColor = def.distance.textColor;
    }
}
