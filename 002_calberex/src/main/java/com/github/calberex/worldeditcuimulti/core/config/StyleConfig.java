package com.github.calberex.worldeditcuimulti.core.config;

import com.github.calberex.hoverlay.core.shape.composite.MarkerStyle;
import com.github.calberex.hoverlay.core.style.ShapeStyle;
import com.github.calberex.worldeditcuimulti.core.bridge.CuiColors;

/**
 * One shape side's look as stored in the configuration, kept as plain nullable fields.
 *
 * <p>{@link #fill} and {@link #outer} are optional; a null or blank value means none.
 */
public final class StyleConfig {

    /** Value of {@link #hidden}: automatic hidden-line finish. */
    public static final String HIDDEN_AUTO = "auto";
    /** Value of {@link #hidden}: no hidden-line finish. */
    public static final String HIDDEN_NONE = "none";

    /** Main colour. */
    public String color;
    /** Optional fill; null or blank means wireframe-only. */
    public String fill;
    /** Line width. */
    public Float width;
    /** Per-side see-through; null reads as on — see {@link #seeThrough()}. */
    public Boolean seeThrough;
    /** Marker outer ring; null or blank when the side has none. */
    public String outer;
    /** How occluded line pieces are finished: a colour, {@link #HIDDEN_AUTO} or
     * {@link #HIDDEN_NONE}. Null or blank applies no finish. */
    public String hidden;

    public StyleConfig() {
    }

    /** A fully written style, see-through on. */
    public StyleConfig(int argb, float lineWidth) {
        this.color = CuiColors.format(argb);
        this.width = lineWidth;
        this.seeThrough = true;
        this.hidden = HIDDEN_AUTO;
    }

    /** @return a section written from a resolved {@link ShapeStyle}, see-through on. */
    public static StyleConfig of(ShapeStyle style) {
        // The source style's see-through flag is not carried over; every section written here
        // starts with see-through on.
        StyleConfig c = new StyleConfig(style.argb(), style.lineWidth());
        c.fill = style.hasFill() ? CuiColors.format(style.fillArgb()) : null;
        c.seeThrough = true;
        // A style without a hidden colour is written as "auto", not "none", so it still gets the
        // automatic finish.
        c.hidden = style.hasHidden() ? CuiColors.format(style.hidden().argb()) : HIDDEN_AUTO;
        return c;
    }

    /** @return a marker section: {@code main} as the main style, {@code outerArgb} as the outer ring. */
    public static StyleConfig marker(ShapeStyle main, int outerArgb) {
        StyleConfig c = of(main);
        c.outer = CuiColors.format(outerArgb);
        return c;
    }

    /** Repairs nulls / unparsable colours against {@code def}. */
    public void sanitize(StyleConfig def) {
        if (CuiColors.parse(color) == null) color = def.color;
        // NaN, zero and negative widths are all replaced by the default.
        if (width == null || Float.isNaN(width) || width <= 0f) width = def.width;
        // Null inherits the default, but blank is kept as an explicit "none". Only a non-blank
        // value that does not parse is replaced.
        if (fill == null) fill = def.fill;
        else if (!fill.isBlank() && CuiColors.parse(fill) == null) fill = def.fill;
        if (outer == null) outer = def.outer;
        else if (!outer.isBlank() && CuiColors.parse(outer) == null) outer = def.outer;
        if (hidden == null) hidden = def.hidden;
        else if (!hidden.isBlank() && !hidden.equalsIgnoreCase(HIDDEN_AUTO)
                && !hidden.equalsIgnoreCase(HIDDEN_NONE) && CuiColors.parse(hidden) == null) {
            hidden = def.hidden;
        }
        // Uses def.seeThrough() rather than the field, so a default that is itself unwritten still
        // yields on.
        if (seeThrough == null) seeThrough = def.seeThrough();
    }

    /** @return the per-side see-through; unwritten reads as on. */
    public boolean seeThrough() {
        return seeThrough == null || seeThrough;
    }

    /** @return the main colour; falls back to white rather than failing on an unreadable value. */
    public int argb() {
        Integer argb = CuiColors.parse(color);
        // Opaque white, so a bad colour stays visible instead of failing the render.
        return argb == null ? 0xFFFFFFFF : argb;
    }

    /** @return the fill colour, or null when the side is wireframe-only. */
    public Integer fillArgb() {
        if (fill == null || fill.isBlank()) return null;
        // A non-blank fill that does not parse also yields null here, drawing wireframe only, same
        // as none.
        return CuiColors.parse(fill);
    }

    /** @return the marker's outer ring colour, or null when the side has none. */
    public Integer outerArgb() {
        if (outer == null || outer.isBlank()) return null;
        return CuiColors.parse(outer);
    }

    /** @return true when {@link #hidden} is set, not blank and not {@link #HIDDEN_NONE}. */
    public boolean hasHidden() {
        return hidden != null && !hidden.isBlank() && !hidden.equalsIgnoreCase(HIDDEN_NONE);
    }

    /** @return a kernel {@link ShapeStyle} drawing exactly this section. */
    public ShapeStyle style() {
        float w = width == null ? 1f : width;
        ShapeStyle.Builder b = ShapeStyle.builder().line(argb(), w).seeThrough(seeThrough());
        Integer fillArgb = fillArgb();
        if (fillArgb != null) b.fill(fillArgb);
        applyHidden(b, w);
        return b.build();
    }

    /** @return a {@link MarkerStyle} with the outer ring this section names, or the main alone. */
    public MarkerStyle markerStyle() {
        Integer outerArgb = outerArgb();
        if (outerArgb == null) return MarkerStyle.of(style());
        // The outer ring falls back to width 1.8 while the main line falls back to 1. When width
        // is set, both share it.
        float w = width == null ? 1.8f : width;
        ShapeStyle.Builder b = ShapeStyle.builder().line(outerArgb, w).seeThrough(seeThrough());
        applyHidden(b, w);
        return new MarkerStyle(style(), b.build(), 0.03);
    }

    /** Attaches the hidden-line finish named by {@link #hidden}, if any. */
    private void applyHidden(ShapeStyle.Builder b, float w) {
        if (hidden == null || hidden.isBlank() || hidden.equalsIgnoreCase(HIDDEN_NONE)) return;
        if (hidden.equalsIgnoreCase(HIDDEN_AUTO)) {
            b.hiddenAuto();
            return;
        }
        Integer argb = CuiColors.parse(hidden);
        // A hidden value that does not parse adds no finish and raises no error.
        if (argb != null) b.hidden(argb, w);
    }

    /** @return an independent copy, so a repair never aliases the defaults. */
    public StyleConfig copy() {
        // Every field is a String or a boxed value, which cannot be changed in place, so copying
        // the references is enough for independence.
        StyleConfig c = new StyleConfig();
        c.color = color;
        c.fill = fill;
        c.width = width;
        c.seeThrough = seeThrough;
        c.outer = outer;
        c.hidden = hidden;
        return c;
    }
}
