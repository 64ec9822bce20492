package com.github.calberex.worldeditcuimulti.core.config;

import com.github.calberex.hoverlay.core.shape.composite.CurveMode;
import com.github.calberex.hoverlay.core.shape.composite.MarkerStyle;
import com.github.calberex.hoverlay.core.style.ShapeStyle;
import com.github.calberex.worldeditcuimulti.core.bridge.CuiColors;
import com.github.calberex.worldeditcuimulti.core.bridge.CuiStyles;

import java.util.Locale;

/**
 * Root of the mod's configuration.
 *
 * <p>Top-level switches gate the whole mod ({@link #enable}), CUI shape rendering ({@link
 * #cui}) and the GiveDiamond overlay ({@link #gd}). Each shape object and each GiveDiamond element
 * is styled independently.
 *
 * <p>Null and out-of-range values are repaired against {@link #defaults()} by {@link #sanitize()}.
 */
public final class CuiConfig {

    /** Master switch: false hides everything the mod paints. */
    public Boolean enable;
    /** Global see-through switch. */
    public Boolean seeThrough;

    public CuiSection cui;
    public GdSection gd;
    public ChunkSection chunk;
    public DistanceSection distance;
    public RenderSection render;

    /** CUI shape rendering switch and the per-shape styles. */
    public static final class CuiSection {
        public Boolean enable;

        public CuboidStyles cuboid;
        public CylinderStyles cylinder;
        public EllipsoidStyles ellipsoid;
        public ConvexStyles convex;
        public PolygonStyles polygon;
    }

    /** Cuboid corner markers, outline and grid. */
    public static final class CuboidStyles {
        public StyleConfig point1;
        public StyleConfig point2;
        public StyleConfig edges;
        public StyleConfig grid;
    }

    /** Cylinder center marker, the top/body/bottom styles, bounds and radius. */
    public static final class CylinderStyles {
        public StyleConfig center;
        public StyleConfig top;
        public StyleConfig body;
        public StyleConfig bottom;
        public StyleConfig bounds;
        public StyleConfig radius;
    }

    /** Ellipsoid body, center marker and per-axis radius styles. */
    public static final class EllipsoidStyles {
        public StyleConfig body;
        public StyleConfig center;
        public StyleConfig radX;
        public StyleConfig radY;
        public StyleConfig radZ;
    }

    /** Convex-polyhedron styles: vertex 0, the remaining vertices and the edges. */
    public static final class ConvexStyles {
        public StyleConfig vertex0;
        public StyleConfig vertices;
        public StyleConfig edges;
    }

    /** Flat polygon: the outline and the grid. */
    public static final class PolygonStyles {
        public StyleConfig outline;
        public StyleConfig grid;
    }

    /** GiveDiamond's own layer: region markers, outline and grid. */
    public static final class GdSection {
        public Boolean enable;
        public StyleConfig point1;
        public StyleConfig point2;
        public StyleConfig edges;
        public StyleConfig grid;
    }

    /** Chunk-boundary display and its styles. */
    public static final class ChunkSection {
        public Boolean enable;
        public ChunkMode mode;

        public StyleConfig chunk;
        public StyleConfig grid;
        public StyleConfig height;
    }

    /** Which chunks are painted. */
    public enum ChunkMode {
        OFF,
        SURROUND,
        COMPLETE;

        /** The mode after this one, wrapping {@link #COMPLETE} around to {@link #OFF}. */
        public ChunkMode next() {
            ChunkMode[] values = values();
            // Wraps by ordinal: OFF(0) → SURROUND(1) → COMPLETE(2) → (2+1)%3 = 0 → OFF. Adding or
            // reordering constants changes the cycle.
            return values[(ordinal() + 1) % values.length];
        }
    }

    /** Distance-measurement labels. */
    public static final class DistanceSection {
        public Boolean enable;
        public DistanceMode mode;
        /** Colour of the label text. */
        public String textColor;
    }

    /** What {@link DistanceSection} draws. */
    public enum DistanceMode {
        OFF,
        SIMPLE,
        COORDINATE;

        /** The mode after this one, wrapping around so repeated taps cycle every state. */
        public DistanceMode next() {
            DistanceMode[] values = values();
            // Same wrap: COORDINATE(2) → 3%3 = 0 → OFF, so a mode switched off is reached again by
            // cycling.
            return values[(ordinal() + 1) % values.length];
        }
    }

    /** Render settings. */
    public static final class RenderSection {
        public Integer maxDistance;
        public Double lodDensity;
        /** Name of a {@link CurveMode}, lower case. */
        public String curveMode;
    }

    public static final CurveMode DEFAULT_CURVE_MODE = CurveMode.BLOCKS;

    public static final int DEFAULT_MAX_DISTANCE = 128;

    public static final double DEFAULT_LOD_DENSITY = 2.0;

    /** Alpha of the marker outer rings derived in {@link #marker(ShapeStyle)}. */
    private static final int OUTER_ALPHA = 0x50;

    /** The shipped look. */
    public static CuiConfig defaults() {
        CuiConfig c = new CuiConfig();
        c.enable = true;
        c.seeThrough = true;

        c.cui = new CuiSection();
        c.cui.enable = true;

        c.cui.cuboid = new CuboidStyles();
        c.cui.cuboid.point1 = marker(CuiStyles.CUBOID_POINT1);
        c.cui.cuboid.point2 = marker(CuiStyles.CUBOID_POINT2);
        c.cui.cuboid.edges = StyleConfig.of(CuiStyles.CUBOID_EDGES);
        c.cui.cuboid.grid = StyleConfig.of(CuiStyles.CUBOID_GRID);

        c.cui.cylinder = new CylinderStyles();
        c.cui.cylinder.center = marker(CuiStyles.CYLINDER_CENTER);
        c.cui.cylinder.top = StyleConfig.of(CuiStyles.CYLINDER_TOP);
        c.cui.cylinder.body = StyleConfig.of(CuiStyles.CYLINDER_BODY);
        c.cui.cylinder.bottom = StyleConfig.of(CuiStyles.CYLINDER_BOTTOM);
        c.cui.cylinder.bounds = marker(CuiStyles.CYLINDER_BOUNDS);
        c.cui.cylinder.radius = marker(CuiStyles.CYLINDER_RADIUS);

        c.cui.ellipsoid = new EllipsoidStyles();
        c.cui.ellipsoid.body = StyleConfig.of(CuiStyles.ELLIPSOID_BODY);
        c.cui.ellipsoid.center = marker(CuiStyles.ELLIPSOID_CENTER);
        c.cui.ellipsoid.radX = marker(CuiStyles.ELLIPSOID_RADII);
        c.cui.ellipsoid.radY = marker(CuiStyles.ELLIPSOID_RADII);
        c.cui.ellipsoid.radZ = marker(CuiStyles.ELLIPSOID_RADII);

        c.cui.convex = new ConvexStyles();
        c.cui.convex.vertex0 = marker(CuiStyles.POLYHEDRON_VERTEX0);
        c.cui.convex.vertices = StyleConfig.of(CuiStyles.POLYHEDRON_VERTICES);
        c.cui.convex.edges = StyleConfig.of(CuiStyles.POLYHEDRON_EDGES);

        c.cui.polygon = new PolygonStyles();
        c.cui.polygon.outline = StyleConfig.of(CuiStyles.POLYGON_OUTLINE);
        c.cui.polygon.grid = StyleConfig.of(CuiStyles.POLYGON_GRID);

        c.gd = new GdSection();
        c.gd.enable = true;
        // GiveDiamond markers use their own colour at full alpha for the outer ring, unlike
        // marker(), which drops the ring to OUTER_ALPHA.
        c.gd.point1 = StyleConfig.marker(CuiStyles.GD_POINT1, CuiStyles.GD_POINT1.argb());
        c.gd.point2 = StyleConfig.marker(CuiStyles.GD_POINT2, CuiStyles.GD_POINT2.argb());
        c.gd.edges = StyleConfig.of(CuiStyles.GD_EDGES);
        c.gd.grid = StyleConfig.of(CuiStyles.GD_GRID);

        c.chunk = new ChunkSection();
        c.chunk.enable = true;
        c.chunk.mode = ChunkMode.OFF;
        // Chunk layers are depth-tested, independent of the global see-through switch.
        c.chunk.chunk = depthTested(0x80FF0000, 1f);      // 50 % red
        c.chunk.grid = depthTested(0x80FFFF00, 1f);       // 50 % yellow
        c.chunk.height = depthTested(0x804040FF, 1f);     // 50 % blue

        c.distance = new DistanceSection();
        c.distance.enable = true;
        c.distance.mode = DistanceMode.SIMPLE;
        c.distance.textColor = "#FFAA00";

        c.render = new RenderSection();
        c.render.maxDistance = DEFAULT_MAX_DISTANCE;
        c.render.lodDensity = DEFAULT_LOD_DENSITY;
        // Stored lower case. parseCurveMode ignores case, so a hand-edited "BLOCKS" still reads
        // back.
        c.render.curveMode = DEFAULT_CURVE_MODE.name().toLowerCase(Locale.ROOT);

        return c;
    }

    /** A style with see-through turned off. */
    private static StyleConfig depthTested(int argb, float width) {
        // The constructor always writes seeThrough = true, so the flag has to be cleared
        // afterwards.
        StyleConfig c = new StyleConfig(argb, width);
        c.seeThrough = false;
        return c;
    }

    /** A marker's main style plus a translucent outer ring derived from the same colour. */
    private static StyleConfig marker(ShapeStyle style) {
        // Keeps the low 24 RGB bits and replaces alpha with 0x50. For example, 0xFFFF0000 gives
        // 0x50FF0000.
        return StyleConfig.marker(style, (OUTER_ALPHA << 24) | (style.argb() & 0xFFFFFF));
    }

    /** Repairs null and out-of-range values against {@link #defaults()}. */
    public void sanitize() {
        // defaults() builds a fresh tree on every call, so sections taken whole from def are never
        // shared with another config.
        CuiConfig def = defaults();
        if (enable == null) enable = def.enable;
        if (seeThrough == null) seeThrough = def.seeThrough;

        // Each section is replaced before its fields are read; swapping these steps would throw on
        // a missing section.
        if (cui == null) cui = def.cui;
        if (cui.enable == null) cui.enable = def.cui.enable;
        if (cui.cuboid == null) cui.cuboid = def.cui.cuboid;
        cui.cuboid.point1 = sane(cui.cuboid.point1, def.cui.cuboid.point1);
        cui.cuboid.point2 = sane(cui.cuboid.point2, def.cui.cuboid.point2);
        cui.cuboid.edges = sane(cui.cuboid.edges, def.cui.cuboid.edges);
        cui.cuboid.grid = sane(cui.cuboid.grid, def.cui.cuboid.grid);

        if (cui.cylinder == null) cui.cylinder = def.cui.cylinder;
        cui.cylinder.center = sane(cui.cylinder.center, def.cui.cylinder.center);
        cui.cylinder.top = sane(cui.cylinder.top, def.cui.cylinder.top);
        cui.cylinder.body = sane(cui.cylinder.body, def.cui.cylinder.body);
        cui.cylinder.bottom = sane(cui.cylinder.bottom, def.cui.cylinder.bottom);
        cui.cylinder.bounds = sane(cui.cylinder.bounds, def.cui.cylinder.bounds);
        cui.cylinder.radius = sane(cui.cylinder.radius, def.cui.cylinder.radius);

        if (cui.ellipsoid == null) cui.ellipsoid = def.cui.ellipsoid;
        cui.ellipsoid.body = sane(cui.ellipsoid.body, def.cui.ellipsoid.body);
        cui.ellipsoid.center = sane(cui.ellipsoid.center, def.cui.ellipsoid.center);
        cui.ellipsoid.radX = sane(cui.ellipsoid.radX, def.cui.ellipsoid.radX);
        cui.ellipsoid.radY = sane(cui.ellipsoid.radY, def.cui.ellipsoid.radY);
        cui.ellipsoid.radZ = sane(cui.ellipsoid.radZ, def.cui.ellipsoid.radZ);

        if (cui.convex == null) cui.convex = def.cui.convex;
        cui.convex.vertex0 = sane(cui.convex.vertex0, def.cui.convex.vertex0);
        cui.convex.vertices = sane(cui.convex.vertices, def.cui.convex.vertices);
        cui.convex.edges = sane(cui.convex.edges, def.cui.convex.edges);

        if (cui.polygon == null) cui.polygon = def.cui.polygon;
        cui.polygon.outline = sane(cui.polygon.outline, def.cui.polygon.outline);
        cui.polygon.grid = sane(cui.polygon.grid, def.cui.polygon.grid);

        if (gd == null) gd = def.gd;
        if (gd.enable == null) gd.enable = def.gd.enable;
        gd.point1 = sane(gd.point1, def.gd.point1);
        gd.point2 = sane(gd.point2, def.gd.point2);
        gd.edges = sane(gd.edges, def.gd.edges);
        gd.grid = sane(gd.grid, def.gd.grid);

        if (chunk == null) chunk = def.chunk;
        if (chunk.enable == null) chunk.enable = def.chunk.enable;
        if (chunk.mode == null) chunk.mode = def.chunk.mode;
        chunk.chunk = sane(chunk.chunk, def.chunk.chunk);
        chunk.grid = sane(chunk.grid, def.chunk.grid);
        chunk.height = sane(chunk.height, def.chunk.height);

        if (distance == null) distance = def.distance;
        if (distance.enable == null) distance.enable = def.distance.enable;
        if (distance.mode == null) distance.mode = def.distance.mode;
        // Any text colour that CuiColors.parse rejects falls back to the default.
        if (CuiColors.parse(distance.textColor) == null) {
            distance.textColor = def.distance.textColor;
        }

        if (render == null) render = def.render;
        // Zero is kept. Only a missing or negative distance is repaired.
        if (render.maxDistance == null || render.maxDistance < 0) render.maxDistance = def.render.maxDistance;
        // Written as !(x > 0) so that NaN, which fails every comparison, is repaired along with
        // zero and negatives.
        if (render.lodDensity == null || !(render.lodDensity > 0)) render.lodDensity = def.render.lodDensity;
        if (parseCurveMode(render.curveMode) == null) render.curveMode = def.render.curveMode;
    }

    // =========== render ===========

    /** The configured mode, falling back to {@link #DEFAULT_CURVE_MODE} on an unreadable value. */
    public CurveMode curveMode() {
        // Tolerates a missing render section, so it can be called before sanitize().
        CurveMode mode = render == null ? null : parseCurveMode(render.curveMode);
        return mode == null ? DEFAULT_CURVE_MODE : mode;
    }

    /** Flips render.curveMode between blocks and smooth. */
    public CurveMode toggleCurveMode() {
        // Any mode other than BLOCKS goes to BLOCKS, so a third CurveMode constant would never be
        // reached by toggling.
        CurveMode next = curveMode() == CurveMode.BLOCKS ? CurveMode.SMOOTH : CurveMode.BLOCKS;
        // Writes render directly, so unlike curveMode() this requires a non-null render section,
        // as after sanitize().
        render.curveMode = next.name().toLowerCase(Locale.ROOT);
        return next;
    }

    private static CurveMode parseCurveMode(String name) {
        if (name == null) return null;
        for (CurveMode mode : CurveMode.values()) {
            if (mode.name().equalsIgnoreCase(name)) return mode;
        }
        return null;
    }

    // =========== see-through ===========

    /** The effective global switch. */
    public boolean seeThrough() {
        // An unwritten switch reads as on, matching defaults().
        return seeThrough == null || seeThrough;
    }

    /**
     * Folds the global see-through switch into {@code style} — forces OFF, never forces ON, so a
     * depth-tested style stays depth-tested while the switch is on.
     */
    public ShapeStyle applySeeThrough(ShapeStyle style) {
        // Only clears the flag. A style that is already depth-tested is returned as is.
        if (!seeThrough() && style.seeThrough()) return style.withSeeThrough(false);
        return style;
    }

    // =========== effective styles ===========

    /** The style to hand the kernel: the section's own look with the global see-through folded in. */
    public ShapeStyle styled(StyleConfig style) {
        return applySeeThrough(style.style());
    }

    /** As {@link #styled} for a marker — the see-through fold reaches the outer ring too. */
    public MarkerStyle markerStyled(StyleConfig style) {
        MarkerStyle marker = style.markerStyle();
        // With the global switch on, applySeeThrough would change nothing, so the marker is
        // returned unchanged.
        if (seeThrough()) return marker;
        MarkerStyle out = marker.withMain(applySeeThrough(marker.main()));
        // The outer ring is folded only when present, so a main-only marker never gains an outer
        // ring.
        return marker.hasOuter() ? out.withOuter(applySeeThrough(marker.outer())) : out;
    }

    // =========== helpers ===========

    private static StyleConfig sane(StyleConfig s, StyleConfig def) {
        // A copy, so the repaired config never shares a StyleConfig instance with def.
        if (s == null) return def.copy();
        // An existing section is repaired in place, so its readable fields are kept.
        s.sanitize(def);
        return s;
    }
}
