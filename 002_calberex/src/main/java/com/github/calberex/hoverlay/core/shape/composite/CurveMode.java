/*
 * Chooses between outlines that follow block edges and smooth curves for curved selections.
 */
package com.github.calberex.hoverlay.core.shape.composite;

/**
 * How curved selections are outlined: along block edges, or as smooth curves.
 */
public enum CurveMode
{
    BLOCKS,
    SMOOTH
}
