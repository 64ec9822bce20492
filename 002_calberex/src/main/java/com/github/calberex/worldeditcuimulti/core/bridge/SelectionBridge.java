/*
 * Turns the CUI session into scene shapes. On every session change it clears the scene and
 * rebuilds it from scratch. The WorldEdit selection is added under key "we" and each multi-region
 * under "region:" plus its id, each gated by its own config flag below the master `config.enable`.
 * `add` sends each selection subtype to a per-shape builder whose styles come from `CuiConfig`.
 * For cuboids of a GD region, the region's color list overrides the configured colors. Decimal
 * positions are floored to block coordinates.
 */
package com.github.calberex.worldeditcuimulti.core.bridge;

import com.github.calberex.hoverlay.core.math.Vec2i;
import com.github.calberex.hoverlay.core.math.Vec3i;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hoverlay.core.shape.composite.CurveMode;
import com.github.calberex.hoverlay.core.shape.composite.MarkerStyle;
import com.github.calberex.hoverlay.core.shape.composite.SelectionCuboid;
import com.github.calberex.hoverlay.core.shape.composite.SelectionCylinder;
import com.github.calberex.hoverlay.core.shape.composite.SelectionEllipsoid;
import com.github.calberex.hoverlay.core.shape.composite.SelectionPolygon;
import com.github.calberex.hoverlay.core.shape.composite.SelectionPolyhedron;
import com.github.calberex.hoverlay.core.style.ShapeStyle;
import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;
import com.github.calberex.worldeditcuimulti.core.config.StyleConfig;
import com.github.calberex.worldeditcuimulti.core.session.CuboidSelection;
import com.github.calberex.worldeditcuimulti.core.session.CuiSession;
import com.github.calberex.worldeditcuimulti.core.session.CylinderSelection;
import com.github.calberex.worldeditcuimulti.core.session.EllipsoidSelection;
import com.github.calberex.worldeditcuimulti.core.session.MultiRegion;
import com.github.calberex.worldeditcuimulti.core.session.Polygon2DSelection;
import com.github.calberex.worldeditcuimulti.core.session.PolyhedronSelection;
import com.github.calberex.worldeditcuimulti.core.session.Selection;
import com.github.calberex.worldeditcuimulti.core.util.Vec2;
import com.github.calberex.worldeditcuimulti.core.util.Vec3;

import java.util.ArrayList;
import java.util.List;

/**
 * Traduit le modèle de sélection CUI en formes de la scène.
 * <p>
 * Les positions décimales sont arrondies au bloc inférieur.
 */
public final class SelectionBridge implements CuiSession.Listener
{
	private final Scene scene;
	private final CuiConfig config;

	public SelectionBridge(Scene scene, CuiConfig config)
	{
		this.scene = scene;
		this.config = config;
	}

	@Override
	public void onSessionChanged(CuiSession session)
	{
		// Each session change rebuilds the whole scene; there is no partial diff.
		rebuild(session);
	}

	/**
	 * Reconstruit toute la scène depuis le modèle de session.
	 */
	public void rebuild(CuiSession session)
	{
		// Clearing first means shapes from an earlier selection, or from a section that is now
		// disabled, never linger; with the master switch off, the scene stays empty.
		scene.clear();
		if(!config.enable)
			return;
		if(config.cui.enable && session.selection() != null)
			add("we", session.selection(), null);
		if(config.gd.enable)
			for(MultiRegion r : session.multiRegions())
				add("region:" + r.id(), r.selection(), r);
	}

	private void add(String key, Selection selection, MultiRegion region)
	{
		// A pattern switch statement must be exhaustive, so these cases cover every permitted
		// `Selection` subtype; a null selection would throw `NullPointerException` here.
		switch(selection)
		{
			case CuboidSelection c -> addCuboid(key, c, region);
			case CylinderSelection c -> addCylinder(key, c);
			case EllipsoidSelection e -> addEllipsoid(key, e);
			case Polygon2DSelection p -> addPolygon2d(key, p);
			case PolyhedronSelection p -> addPolyhedron(key, p);
		}
	}

	private void addCuboid(String key, CuboidSelection c, MultiRegion region)
	{
		// Une région GD a son propre jeu de styles, recolorés par les couleurs de la
		// région, et son propre pas de quadrillage.
		CuiConfig.CuboidStyles we = config.cui.cuboid;
		CuiConfig.GdSection gd = config.gd;
		boolean inRegion = region != null;
		StyleConfig point1 = inRegion ? gd.point1 : we.point1;
		StyleConfig point2 = inRegion ? gd.point2 : we.point2;
		StyleConfig edges = inRegion ? gd.edges : we.edges;
		StyleConfig grid = inRegion ? gd.grid : we.grid;
		// A plain WorldEdit cuboid uses a grid step of 1 block, while a GD region uses its own
		// spacing.
		double spacing = inRegion ? region.gridSpacing() : 1;
		// Le cull du quadrillage ne vaut que pour une région GD.
		ShapeStyle gridStyle = style(region, 1, grid);
		// This runs after `style()` has applied the config's see-through, so a culled region grid
		// always ends up not see-through.
		if(inRegion && region.gridCull())
			gridStyle = gridStyle.withSeeThrough(false);
		scene.addComposite(key, SelectionCuboid.builder()
				.points(block(c.point1()), block(c.point2()))
				.grid(spacing)
				.style(new SelectionCuboid.Style(
						marker(region, 2, point1),
						marker(region, 3, point2),
						style(region, 0, edges),
						gridStyle))
				.build());
	}

	private void addCylinder(String key, CylinderSelection c)
	{
		CuiConfig.CylinderStyles styles = config.cui.cylinder;
		// Without a center nothing is drawn for the cylinder.
		if(c.center() == null)
			return;
		var b = SelectionCylinder.builder()
				.center(block(c.center()))
				.mode(curveMode())
				.style(new SelectionCylinder.Style(
						config.markerStyled(styles.center),
						config.markerStyled(styles.bounds),
						config.markerStyled(styles.radius),
						config.styled(styles.top),
						config.styled(styles.body),
						config.styled(styles.bottom)));
		// Radius and Y bounds are set only once known, so a partial cylinder is drawn with just
		// what has been received.
		if(c.isComplete())
			b.radius(c.radX(), c.radZ());
		if(c.hasBounds())
			b.bounds(c.minY(), c.maxY());
		scene.addComposite(key, b.build());
	}

	private void addEllipsoid(String key, EllipsoidSelection e)
	{
		CuiConfig.EllipsoidStyles styles = config.cui.ellipsoid;
		if(e.center() == null)
			return;
		var b = SelectionEllipsoid.builder()
				.center(block(e.center()))
				.mode(curveMode())
				.style(new SelectionEllipsoid.Style(
						config.styled(styles.body),
						config.markerStyled(styles.center),
						config.markerStyled(styles.radX),
						config.markerStyled(styles.radY),
						config.markerStyled(styles.radZ)));
		// Radii are optional, so an ellipsoid without them is built from its center alone.
		if(e.radii() != null)
			b.radii(e.radii().x(), e.radii().y(), e.radii().z());
		scene.addComposite(key, b.build());
	}

	private void addPolygon2d(String key, Polygon2DSelection p)
	{
		// Les sommets null sont ignorés ; il en faut au moins deux.
		List<Vec2i> pts = new ArrayList<>();
		for(Vec2 v : p.vertices())
			if(v != null)
				pts.add(new Vec2i(v.x(), v.z()));
		// Null vertices are dropped first; if fewer than two remain, nothing is added.
		if(pts.size() < 2)
			return;
		CuiConfig.PolygonStyles styles = config.cui.polygon;
		scene.addComposite(key, SelectionPolygon.builder()
				.vertices(pts)
				.bounds(p.minY(), p.maxY())
				.mode(curveMode())
				.style(new SelectionPolygon.Style(
						config.styled(styles.outline),
						config.styled(styles.grid)))
				.build());
	}

	private void addPolyhedron(String key, PolyhedronSelection p)
	{
		CuiConfig.ConvexStyles styles = config.cui.convex;
		List<Vec3i> pts = new ArrayList<>();
		// Unlike the polygon, vertices are not filtered: a null `Vec3` becomes a null entry
		// through `block`.
		for(Vec3 v : p.vertices())
			pts.add(block(v));
		scene.addComposite(key, SelectionPolyhedron.builder()
				.vertices(pts)
				.style(new SelectionPolyhedron.Style(
						config.markerStyled(styles.vertex0),
						config.markerStyled(styles.vertices),
						config.styled(styles.edges)))
				.build());
	}

	// --- Mode courbe ----------------------------------------------------------

	/** Mode courbe effectif, lu dans la config. */
	private CurveMode curveMode()
	{
		return config.curveMode();
	}

	// --- Conversion en blocs --------------------------------------------------

	private static Vec3i block(Vec3 p)
	{
		// `Math.floor` rather than a plain cast, so negatives land on the right block: x = -0.5
		// gives -1, where `(int)` would give 0.
		return p == null ? null : new Vec3i((int) Math.floor(p.x()), (int) Math.floor(p.y()), (int) Math.floor(p.z()));
	}

	// --- Couleur par région GD ----------------------------------------------

	private ShapeStyle style(MultiRegion region, int colorIndex, StyleConfig def)
	{
		ShapeStyle base = def.style();
		// `argb` returns null when the region has no usable color at that index, and the
		// configured style is then kept as is.
		Integer color = region == null ? null : CuiColors.argb(region.colors(), colorIndex);
		ShapeStyle colored = color == null ? base :
				base.withArgb(color)
				// Le remplissage prend la teinte de la ligne en gardant son propre alpha.
				.withFill(recolorFill(base.fillArgb(), color));
		// See-through from the config is applied last, on both the recolored and the default
		// style.
		return config.applySeeThrough(colored);
	}

	/**
	 * Style de marqueur de la config, dont le trait principal et le contour sont
	 * recolorés avec la couleur de la région lorsqu'elle est fournie.
	 */
	private MarkerStyle marker(MultiRegion region, int colorIndex, StyleConfig def)
	{
		MarkerStyle base = config.markerStyled(def);
		// Falls back to the configured marker when there is no region or no valid color at the
		// index.
		Integer color = region == null ? null : CuiColors.argb(region.colors(), colorIndex);
		if(color == null)
			return base;
		MarkerStyle colored = base.withMain(base.main().withArgb(color));
		// The outer stroke is recolored only when the marker has one.
		return base.hasOuter() ? colored.withOuter(base.outer().withArgb(color)) : colored;
	}

	/**
	 * Teinte le {@code fillArgb} du style par défaut avec la couleur de la
	 * région, en conservant son propre alpha.
	 */
	private static Integer recolorFill(Integer fillArgb, int lineArgb)
	{
		// No fill in the default style means the recolored style has none either.
		if(fillArgb == null)
			return null;
		return (fillArgb & 0xFF000000) | (lineArgb & 0x00FFFFFF);
	}
}
