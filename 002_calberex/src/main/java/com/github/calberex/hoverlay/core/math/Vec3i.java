package com.github.calberex.hoverlay.core.math;

/**
 * An integer block position.
 */
public record Vec3i(int x, int y, int z)
{
}
