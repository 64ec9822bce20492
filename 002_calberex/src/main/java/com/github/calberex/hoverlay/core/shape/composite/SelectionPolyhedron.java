/*
 * An immutable polyhedron selection, built through Builder. Its ordered vertex list may hold null
 * placeholders for vertices not yet received.
 */
package com.github.calberex.hoverlay.core.shape.composite;

import com.github.calberex.hoverlay.core.math.Vec3i;
import com.github.calberex.hoverlay.core.style.ShapeStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A convex polyhedron selection given by its vertices.
 *
 * @param vertices the vertices in order; an entry not yet known is null
 */
public record SelectionPolyhedron(List<Vec3i> vertices, Style style) implements Composite
{
    /** Styles of vertex 0, the other vertices and the edges. */
    public record Style(MarkerStyle vertex0, MarkerStyle vertices, ShapeStyle edges)
    {
    }

    public SelectionPolyhedron
    {
        // Not List.copyOf: null entries are kept.
        vertices = Collections.unmodifiableList(new ArrayList<>(vertices));
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /** Builds a {@link SelectionPolyhedron}. */
    public static final class Builder
    {
        /**
         * Defaults to an empty list, so build() works without a call to vertices(...).
         */
        private List<Vec3i> vertices = List.of();
        private Style style;

        private Builder() {}

        public Builder vertices(List<Vec3i> vertices)
        {
            this.vertices = vertices;
            return this;
        }

        public Builder style(Style style)
        {
            this.style = style;
            return this;
        }

        public SelectionPolyhedron build()
        {
            return new SelectionPolyhedron(vertices, style);
        }
    }
}
