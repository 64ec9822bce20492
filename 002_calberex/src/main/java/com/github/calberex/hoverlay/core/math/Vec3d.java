package com.github.calberex.hoverlay.core.math;

/**
 * A position or extent in world space.
 */
public record Vec3d(double x, double y, double z)
{
}
