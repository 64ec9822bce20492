/*
 * An immutable polygon selection made of horizontal vertices plus a Y range, built through
 * Builder. The compact constructor copies the vertex list, so later changes to the list handed to
 * the builder do not reach a built polygon.
 */
package com.github.calberex.hoverlay.core.shape.composite;

import com.github.calberex.hoverlay.core.math.Vec2i;
import com.github.calberex.hoverlay.core.style.ShapeStyle;

import java.util.List;

/**
 * A flat polygon selection extruded from {@code minY} to {@code maxY}.
 */
public record SelectionPolygon(List<Vec2i> vertices, int minY, int maxY, CurveMode mode, Style style)
        implements Composite
{
    /** Styles of the outline and the grid. */
    public record Style(ShapeStyle outline, ShapeStyle grid)
    {
    }

    public SelectionPolygon
    {
        // List.copyOf throws a NullPointerException for a null list or any null entry, so every
        // vertex must be known before build(); an empty list is allowed.
        vertices = List.copyOf(vertices);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /** Builds a {@link SelectionPolygon}. */
    public static final class Builder
    {
        /**
         * Starts as an empty list, so calling build() without vertices(...) gives a polygon with
         * no vertices rather than failing.
         */
        private List<Vec2i> vertices = List.of();
        private int minY;
        private int maxY;
        private CurveMode mode;
        private Style style;

        private Builder() {}

        public Builder vertices(List<Vec2i> vertices)
        {
            this.vertices = vertices;
            return this;
        }

        public Builder bounds(int minY, int maxY)
        {
            this.minY = minY;
            this.maxY = maxY;
            return this;
        }

        public Builder mode(CurveMode mode)
        {
            this.mode = mode;
            return this;
        }

        public Builder style(Style style)
        {
            this.style = style;
            return this;
        }

        public SelectionPolygon build()
        {
            return new SelectionPolygon(vertices, minY, maxY, mode, style);
        }
    }
}
