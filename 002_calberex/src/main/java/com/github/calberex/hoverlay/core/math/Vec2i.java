package com.github.calberex.hoverlay.core.math;

/**
 * An integer position on the horizontal plane.
 */
public record Vec2i(int x, int z)
{
}
