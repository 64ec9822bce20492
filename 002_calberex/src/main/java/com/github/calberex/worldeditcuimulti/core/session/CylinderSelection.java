/*
 * Tracks a cylinder from two events: 'cyl' sets the center and both radii, and 'mm' sets the
 * vertical bounds. The two may arrive in either order.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiEvent;
import com.github.calberex.worldeditcuimulti.core.util.Vec3;

/** Cylinder: center point, two horizontal radii (elliptical), and Y bounds from {@code mm}. */
public final class CylinderSelection implements Selection {

    private Vec3 center;
    /**
     * -1 marks a radius that has not been received yet; isComplete relies on it.
     */
    private double radX = -1;
    private double radZ = -1;
    private int minY;
    private int maxY;
    /**
     * minY and maxY default to 0, so this flag is the only way to tell that real bounds have
     * arrived.
     */
    private boolean hasBounds;

    @Override
    public SelectionType type() {
        return SelectionType.CYLINDER;
    }

    @Override
    public boolean apply(CuiEvent event) {
        return switch (event) {
            case CuiEvent.CylinderEvent c -> {
                center = new Vec3(c.x(), c.y(), c.z());
                radX = c.radX();
                radZ = c.radZ();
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

    public Vec3 center() {
        return center;
    }

    public double radX() {
        return radX;
    }

    public double radZ() {
        return radZ;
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
        // Completeness needs only the center and radii; the bounds are reported separately by
        // hasBounds.
        return center != null && radX >= 0 && radZ >= 0;
    }
}
