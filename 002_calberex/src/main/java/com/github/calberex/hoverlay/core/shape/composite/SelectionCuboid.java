/*
 * Immutable state of a cuboid selection, built through Builder. The corners, the grid spacing and
 * the style may each be null until set; FabricClientTest shows a cleared selection as point1=null,
 * point2=null.
 */
package com.github.calberex.hoverlay.core.shape.composite;

import com.github.calberex.hoverlay.core.math.Vec3i;
import com.github.calberex.hoverlay.core.style.ShapeStyle;

/**
 * A cuboid selection between two corner blocks, with a grid on its faces.
 *
 * @param point1      first corner, or null while unset
 * @param point2      second corner, or null while unset
 * @param gridSpacing grid step in blocks, or null when unset
 */
public record SelectionCuboid(Vec3i point1, Vec3i point2, Double gridSpacing, Style style) implements Composite
{
    /** Styles of the corner markers, the edges and the grid. */
    public record Style(MarkerStyle point1, MarkerStyle point2, ShapeStyle edges, ShapeStyle grid)
    {
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /** Builds a {@link SelectionCuboid}. */
    public static final class Builder
    {
        private Vec3i point1;
        private Vec3i point2;
        /**
         * Boxed so that "no grid" can be null; grid(double) autoboxes its argument, and this
         * builder offers no call that sets it back to null.
         */
        private Double gridSpacing;
        private Style style;

        private Builder() {}

        /**
         * Both corners are set in one call; passing null for either one leaves that corner unset.
         */
        public Builder points(Vec3i point1, Vec3i point2)
        {
            this.point1 = point1;
            this.point2 = point2;
            return this;
        }

        public Builder grid(double spacing)
        {
            this.gridSpacing = spacing;
            return this;
        }

        public Builder style(Style style)
        {
            this.style = style;
            return this;
        }

        public SelectionCuboid build()
        {
            return new SelectionCuboid(point1, point2, gridSpacing, style);
        }
    }
}
