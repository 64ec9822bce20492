/*
 * An immutable segment density for curved shapes. withSegmentsPerUnit returns a new record, so
 * DEFAULT itself is never altered.
 */
package com.github.calberex.hoverlay.core.backend;

/**
 * Level-of-detail settings of a scene: how many segments curved shapes get per block of length.
 */
public record LodSettings(double segmentsPerUnit)
{
    /** Two segments per block. */
    public static final LodSettings DEFAULT = new LodSettings(2.0);

    /** These settings with another segment density. */
    public LodSettings withSegmentsPerUnit(double segmentsPerUnit)
    {
        return new LodSettings(segmentsPerUnit);
    }
}
