/*
 * Immutable state of an ellipsoid selection, built through Builder. The three radii travel
 * together as one Vec3d, so either all three are known or radii is null.
 */
package com.github.calberex.hoverlay.core.shape.composite;

import com.github.calberex.hoverlay.core.math.Vec3d;
import com.github.calberex.hoverlay.core.math.Vec3i;
import com.github.calberex.hoverlay.core.style.ShapeStyle;

/**
 * An ellipsoid selection around a centre block.
 *
 * @param radii the radius along each axis, or null while unknown
 */
public record SelectionEllipsoid(Vec3i center, CurveMode mode, Vec3d radii, Style style) implements Composite
{
    /** Styles of the body and of the centre and per-axis radius markers. */
    public record Style(ShapeStyle body, MarkerStyle center, MarkerStyle radX, MarkerStyle radY, MarkerStyle radZ)
    {
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /** Builds a {@link SelectionEllipsoid}. */
    public static final class Builder
    {
        private Vec3i center;
        private CurveMode mode;
        /**
         * Stays null until radii(...) runs; a single axis cannot be set on its own.
         */
        private Vec3d radii;
        private Style style;

        private Builder() {}

        public Builder center(Vec3i center)
        {
            this.center = center;
            return this;
        }

        public Builder mode(CurveMode mode)
        {
            this.mode = mode;
            return this;
        }

        /**
         * Wraps the three per-axis values in one Vec3d; for example, radii(4, 5, 6) gives
         * Vec3d[x=4.0, y=5.0, z=6.0].
         */
        public Builder radii(double x, double y, double z)
        {
            this.radii = new Vec3d(x, y, z);
            return this;
        }

        public Builder style(Style style)
        {
            this.style = style;
            return this;
        }

        public SelectionEllipsoid build()
        {
            return new SelectionEllipsoid(center, mode, radii, style);
        }
    }
}
