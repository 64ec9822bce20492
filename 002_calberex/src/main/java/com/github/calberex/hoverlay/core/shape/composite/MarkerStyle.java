/*
 * An immutable marker look whose with-methods return copies that keep the other two components,
 * including outerOffset.
 */
package com.github.calberex.hoverlay.core.shape.composite;

import com.github.calberex.hoverlay.core.style.ShapeStyle;

/**
 * The look of a point marker: its main style and an optional outer ring drawn
 * {@code outerOffset} blocks outside it.
 *
 * @param outer the outer ring's style, or null for none
 */
public record MarkerStyle(ShapeStyle main, ShapeStyle outer, double outerOffset)
{
    /** The offset used when none is given. */
    private static final double DEFAULT_OUTER_OFFSET = 0.03;

    /** A marker with no outer ring. */
    public static MarkerStyle of(ShapeStyle main)
    {
        // of() leaves outer null, so hasOuter() is false, but it still sets the 0.03 offset. A
        // later withOuter therefore draws its ring 0.03 blocks outside the main marker.
        return new MarkerStyle(main, null, DEFAULT_OUTER_OFFSET);
    }

    public boolean hasOuter()
    {
        return outer != null;
    }

    public MarkerStyle withMain(ShapeStyle main)
    {
        return new MarkerStyle(main, outer, outerOffset);
    }

    public MarkerStyle withOuter(ShapeStyle outer)
    {
        return new MarkerStyle(main, outer, outerOffset);
    }
}
