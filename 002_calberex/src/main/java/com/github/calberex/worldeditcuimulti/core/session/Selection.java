/*
 * Defines the shape state that CuiSession keeps. The sealed list of implementations is the full
 * set of types that newSelection can create.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiEvent;

/**
 * The client-visible state of a single selection as reconstructed from CUI messages.
 *
 * <p>{@link #type()} identifies the shape; {@link #apply(CuiEvent)} mutates the selection with
 * any event belonging to it and reports whether it was applied.</p>
 *
 * <p><b>Units:</b> positions and dimensions are in blocks.</p>
 */
public sealed interface Selection
        permits CuboidSelection, EllipsoidSelection, CylinderSelection, Polygon2DSelection, PolyhedronSelection {

    /**
     * The type must stay fixed for an instance, because clearSelection uses it to build an empty
     * replacement.
     */
    SelectionType type();

    /**
     * Applies the event to this selection if it belongs to it.
     *
     * @return {@code true} if the event was applied (i.e. it was a compatible event).
     */
    boolean apply(CuiEvent event);
}
