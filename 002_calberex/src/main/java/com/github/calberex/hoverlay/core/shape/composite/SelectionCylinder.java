/*
 * Immutable state of a vertical cylinder selection, filled in piece by piece through Builder. The
 * radii and Y bounds are boxed so each stays null until its setter runs. radius(...) and
 * bounds(...) each set both values of their pair at once, so a pair is either fully known or fully
 * null. center, mode and style have no default and are null if never set.
 */
package com.github.calberex.hoverlay.core.shape.composite;

import com.github.calberex.hoverlay.core.math.Vec3i;
import com.github.calberex.hoverlay.core.style.ShapeStyle;

/**
 * A vertical cylinder selection around a centre block.
 *
 * @param radiusX radius along X, or null while unknown
 * @param radiusZ radius along Z, or null while unknown
 * @param minY    lowest block, or null while the bounds are unknown
 * @param maxY    highest block, or null while the bounds are unknown
 */
public record SelectionCylinder(Vec3i center, CurveMode mode, Double radiusX, Double radiusZ, Integer minY,
        Integer maxY, Style style) implements Composite
{
    /** Styles of the centre, bounds and radius markers and of the top, body and bottom. */
    public record Style(MarkerStyle center, MarkerStyle bounds, MarkerStyle radius, ShapeStyle top, ShapeStyle body,
            ShapeStyle bottom)
    {
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /** Builds a {@link SelectionCylinder}. */
    public static final class Builder
    {
        private Vec3i center;
        private CurveMode mode;
        private Double radiusX;
        private Double radiusZ;
        private Integer minY;
        private Integer maxY;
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
         * Both doubles are autoboxed; for example, radius(4, 5) stores radiusX 4.0 and radiusZ
         * 5.0.
         */
        public Builder radius(double radiusX, double radiusZ)
        {
            this.radiusX = radiusX;
            this.radiusZ = radiusZ;
            return this;
        }

        /**
         * The Y range is autoboxed and stored exactly as given, with minY first.
         */
        public Builder bounds(int minY, int maxY)
        {
            this.minY = minY;
            this.maxY = maxY;
            return this;
        }

        public Builder style(Style style)
        {
            this.style = style;
            return this;
        }

        public SelectionCylinder build()
        {
            return new SelectionCylinder(center, mode, radiusX, radiusZ, minY, maxY, style);
        }
    }
}
