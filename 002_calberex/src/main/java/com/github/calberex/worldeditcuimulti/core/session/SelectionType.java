/*
 * Maps the five selection shapes to the type keys that 's' messages carry.
 */
package com.github.calberex.worldeditcuimulti.core.session;

/** The five selection primitives and their wire type keys. */
public enum SelectionType {
    CUBOID("cuboid"),
    CYLINDER("cylinder"),
    ELLIPSOID("ellipsoid"),
    POLYGON2D("polygon2d"),
    POLYHEDRON("polyhedron");

    private final String key;

    SelectionType(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    /** Resolves a wire type key, or {@code null} if the server sent an unknown one. */
    public static SelectionType fromKey(String key) {
        // The key must match exactly and case-sensitively. A null key or the empty typeKey returns
        // null, since equals is false for both.
        for (SelectionType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
