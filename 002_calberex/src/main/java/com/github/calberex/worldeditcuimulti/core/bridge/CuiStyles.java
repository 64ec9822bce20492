/*
 * Holds fixed shape styles for the selection kinds, built by two helpers. `wire` yields a
 * line-only style. `volume` adds a fill that reuses the line's RGB under the fixed alpha
 * `FILL_ALPHA`. Each constant pairs a packed ARGB int, with alpha in the top byte, with a line
 * width.
 */
package com.github.calberex.worldeditcuimulti.core.bridge;

import com.github.calberex.hoverlay.core.style.ShapeStyle;

/**
 * Styles figés des sélections.
 */
public final class CuiStyles
{
	/**
	 * Private constructor: only the static constants are meant to be used.
	 */
	private CuiStyles()
	{
	}

	/**
	 * Alpha du remplissage des volumes.
	 */
	private static final int FILL_ALPHA = 0x40; // ~25%

	/**
	 * Line-only style: no fill is set, so the shape draws just its edges.
	 */
	private static ShapeStyle wire(int argb, float width)
	{
		// The width goes straight to `ShapeStyle.of` as the line width, and the ARGB alpha is kept
		// as given.
		return ShapeStyle.of(argb, width);
	}

	/**
	 * Contour + remplissage à ~25 % d'opacité, de la même teinte que la ligne.
	 */
	private static ShapeStyle volume(int argb, float width)
	{
		return ShapeStyle.builder()
				.line(argb, width)
				.fill(FILL_ALPHA << 24 | (argb & 0x00FFFFFF))
				.build();
	}

	// --- Cuboid CUI ---
	public static final ShapeStyle CUBOID_POINT1 = wire(0xAA00AA00, 1.8f);
	public static final ShapeStyle CUBOID_POINT2 = wire(0xAA0000AA, 1.8f);
	public static final ShapeStyle CUBOID_EDGES = wire(0xAAF50000, 1.8f);
	public static final ShapeStyle CUBOID_GRID = wire(0x5AF50000, 1.4f);

	/**
	 * Among the constants, only the bodies, the polygon outline and the polyhedron edges go
	 * through `volume` and so get a fill; all the others are `wire`.
	 */
	public static final ShapeStyle CYLINDER_CENTER = wire(0xAAAA00AA, 1.8f);
	public static final ShapeStyle CYLINDER_BOUNDS = wire(0xAAAA00AA, 1.8f);
	public static final ShapeStyle CYLINDER_RADIUS = wire(0xAAAA00AA, 1.8f);
	public static final ShapeStyle CYLINDER_BODY = volume(0x50F50000, 1.4f);
	public static final ShapeStyle CYLINDER_TOP = wire(0x5000AA00, 1.8f);
	public static final ShapeStyle CYLINDER_BOTTOM = wire(0x500000AA, 1.8f);
	public static final ShapeStyle ELLIPSOID_BODY = volume(0x50F50000, 1.4f);
	public static final ShapeStyle ELLIPSOID_CENTER = wire(0xAAAA00AA, 1.8f);
	public static final ShapeStyle ELLIPSOID_RADII = wire(0xAAAA00AA, 1.8f);
	public static final ShapeStyle POLYGON_OUTLINE = volume(0xB428FFF0, 1.8f);
	public static final ShapeStyle POLYGON_GRID = wire(0x50F50000, 1.0f);
	public static final ShapeStyle POLYHEDRON_VERTEX0 = wire(0xAA00AA00, 1.8f);
	public static final ShapeStyle POLYHEDRON_VERTICES = wire(0xD200AAAA, 1.8f);
	public static final ShapeStyle POLYHEDRON_EDGES = volume(0xAAAA2F88, 1.8f);
	// --- Multi-région GD ---
	public static final ShapeStyle GD_POINT1 = wire(0xAA00AA00, 1.8f);
	/**
	 * `GD_POINT2` has exactly the same color and width as `GD_POINT1`, so the two GD corners look
	 * alike by default.
	 */
	public static final ShapeStyle GD_POINT2 = wire(0xAA00AA00, 1.8f);
	public static final ShapeStyle GD_EDGES = wire(0xAAF50000, 1.8f);
	public static final ShapeStyle GD_GRID = wire(0x5AF50000, 1.4f);
}
