/*
 * Tracks a polyhedron from 'p' vertices, stored at the index equal to their id, and 'poly' faces,
 * which are added in arrival order. Nothing is ever removed.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiEvent;
import com.github.calberex.worldeditcuimulti.core.util.Vec3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Polyhedron: ordered vertices (sparse array) plus the faces collected from all {@code poly}
 * messages.
 */
public final class PolyhedronSelection implements Selection {

    private final List<Vec3> vertices = new ArrayList<>();
    private final List<int[]> faces = new ArrayList<>();

    @Override
    public SelectionType type() {
        return SelectionType.POLYHEDRON;
    }

    @Override
    public boolean apply(CuiEvent event) {
        return switch (event) {
            case CuiEvent.PointEvent p -> {
                // Negative ids are rejected; larger ids pad the list with nulls up to the id, as
                // in the 2-D polygon.
                if (p.id() < 0) yield false;
                while (vertices.size() <= p.id()) {
                    vertices.add(null);
                }
                vertices.set(p.id(), new Vec3(p.x(), p.y(), p.z()));
                yield true;
            }
            case CuiEvent.PolygonEvent poly -> {
                // The id array is cloned, because the record holds the array as given and arrays
                // are mutable.
                faces.add(poly.vertexIds().clone());
                yield true;
            }
            default -> false;
        };
    }

    /** Vertices in id order; ids not yet received are {@code null}. */
    public List<Vec3> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    /** Accumulated faces; each int[] holds the vertex ids of one {@code poly} message. */
    public List<int[]> faces() {
        return Collections.unmodifiableList(faces);
    }

    public boolean isComplete() {
        // Faces are not checked; only two or more received vertices count.
        return vertices.stream().filter(v -> v != null).count() >= 2;
    }
}
