package com.github.calberex.hoverlay.core.shape.composite;

/**
 * A shape made of several styled parts, as held by a
 * {@link com.github.calberex.hoverlay.core.scene.Scene}.
 */
public sealed interface Composite
        permits SelectionCuboid, SelectionCylinder, SelectionEllipsoid, SelectionPolygon, SelectionPolyhedron,
        ChunkBorder
{
}
