/*
 * Holds one multi-selection region: a fixed id and selection, plus the colours and grid that
 * CuiSession sets while the region is active.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import java.util.List;
import java.util.UUID;

/**
 * One region of a multi-selection, identified by the region id from its {@code +s} message.
 */
public final class MultiRegion {

    private final UUID id;
    private final Selection selection;
    private List<String> colors = List.of();
    /**
     * -1 means no grid message has been received; gridCull stays false until one arrives.
     */
    private double gridSpacing = -1;
    private boolean gridCull;

    public MultiRegion(UUID id, Selection selection) {
        this.id = id;
        this.selection = selection;
    }

    public UUID id() {
        return id;
    }

    public Selection selection() {
        return selection;
    }

    /** Colors last supplied by {@code col}. */
    public List<String> colors() {
        return colors;
    }

    /**
     * The setters are package-private, so only session code can change colours and grid. The list
     * is copied, so the caller keeps no handle to it.
     */
    void setColors(List<String> colors) {
        this.colors = List.copyOf(colors);
    }

    /** Grid spacing from the last {@code grid} message, or -1 when none has been received. */
    public double gridSpacing() {
        return gridSpacing;
    }

    public boolean gridCull() {
        return gridCull;
    }

    void setGrid(double spacing, boolean cull) {
        this.gridSpacing = spacing;
        this.gridCull = cull;
    }
}
