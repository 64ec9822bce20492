/*
 * Tracks an ellipsoid from 'e' events, where id 0 sets the center and id 1 sets the three radii.
 * It is complete once both have arrived.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiEvent;
import com.github.calberex.worldeditcuimulti.core.util.Vec3;

/** Ellipsoid: center point (id 0) and radii (id 1, independent X/Y/Z). */
public final class EllipsoidSelection implements Selection {

    private Vec3 center;
    private Vec3 radii;

    @Override
    public SelectionType type() {
        return SelectionType.ELLIPSOID;
    }

    @Override
    public boolean apply(CuiEvent event) {
        if (event instanceof CuiEvent.EllipsoidEvent e) {
            if (e.id() == 0) {
                center = new Vec3(e.x(), e.y(), e.z());
                return true;
            }
            // Any other id, or any other event type, falls through and returns false, leaving the
            // state unchanged.
            if (e.id() == 1) {
                radii = new Vec3(e.x(), e.y(), e.z());
                return true;
            }
        }
        return false;
    }

    public Vec3 center() {
        return center;
    }

    public Vec3 radii() {
        return radii;
    }

    public boolean isComplete() {
        return center != null && radii != null;
    }
}
