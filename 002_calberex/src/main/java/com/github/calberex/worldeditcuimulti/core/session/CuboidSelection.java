/*
 * Tracks a cuboid from point events: id 0 and id 1 set the two corners, and any non-negative
 * volume sent with either point replaces the stored one.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiEvent;
import com.github.calberex.worldeditcuimulti.core.util.Vec3;

/** Cuboid selection: two corner points plus an optional server-provided volume. */
public final class CuboidSelection implements Selection {

    private Vec3 point1;
    private Vec3 point2;
    /**
     * -1 means no volume has been received yet; it stays until a point arrives with volume 0 or
     * more.
     */
    private double volume = -1.0;

    @Override
    public SelectionType type() {
        return SelectionType.CUBOID;
    }

    @Override
    public boolean apply(CuiEvent event) {
        if (event instanceof CuiEvent.PointEvent p) {
            if (p.id() == 0) {
                point1 = new Vec3(p.x(), p.y(), p.z());
            } else if (p.id() == 1) {
                point2 = new Vec3(p.x(), p.y(), p.z());
            } else {
                // Ids other than 0 and 1 are rejected without changing anything, so the session
                // reports no change for them.
                return false;
            }
            // A negative volume, including the -1 the parser uses when the field is absent, keeps
            // the previous value.
            if (p.volume() >= 0) {
                volume = p.volume();
            }
            return true;
        }
        return false;
    }

    public Vec3 point1() {
        return point1;
    }

    public Vec3 point2() {
        return point2;
    }

    /** Server-provided volume, or {@code -1} when not supplied. */
    public double volume() {
        return volume;
    }

    public boolean isComplete() {
        return point1 != null && point2 != null;
    }
}
