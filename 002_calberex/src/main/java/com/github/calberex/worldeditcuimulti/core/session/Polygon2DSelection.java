/*
 * Tracks a 2-D polygon from 'p2' vertices and 'mm' elevation bounds. Each vertex is stored at the
 * index equal to its id, and each bounds message overwrites the previous one.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiEvent;
import com.github.calberex.worldeditcuimulti.core.util.Vec2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 2-D polygon: ordered vertices (sparse array indexed by id) plus the elevation band from the most
 * recent {@code mm} message (the last received are retained).
 */
public final class Polygon2DSelection implements Selection {

    private final List<Vec2> vertices = new ArrayList<>();
    private int minY;
    private int maxY;
    /**
     * minY and maxY start at 0, so this flag tells callers whether bounds have actually been
     * received.
     */
    private boolean hasBounds;

    @Override
    public SelectionType type() {
        return SelectionType.POLYGON2D;
    }

    @Override
    public boolean apply(CuiEvent event) {
        return switch (event) {
            case CuiEvent.Point2DEvent p -> {
                // Negative ids are rejected, because they cannot be list indexes.
                if (p.id() < 0) yield false;
                // The list is padded with nulls up to the id. Example: with no vertices, id 2 adds
                // three nulls and then sets index 2, leaving indexes 0 and 1 null.
                while (vertices.size() <= p.id()) {
                    vertices.add(null);
                }
                vertices.set(p.id(), new Vec2(p.x(), p.z()));
                yield true;
            }
            case CuiEvent.MinMaxEvent mm -> {
                minY = mm.min();
                maxY = mm.max();
                hasBounds = true;
                yield true;
            }
            default -> false;
        };
    }

    /** Vertices in id order; ids not yet received are {@code null}. */
    public List<Vec2> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    public int minY() {
        return minY;
    }

    public int maxY() {
        return maxY;
    }

    public boolean hasBounds() {
        return hasBounds;
    }

    public boolean isComplete() {
        // Null gaps are not counted. Two received vertices are enough, whatever their ids.
        return vertices.stream().filter(v -> v != null).count() >= 2;
    }
}
