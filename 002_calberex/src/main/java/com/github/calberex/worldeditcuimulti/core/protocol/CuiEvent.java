/*
 * Models each decoded CUI message as one of a closed set of immutable records, so the session and
 * selection classes can dispatch with type-pattern switches. CuiParser builds each record from the
 * '|'-separated fields of one message. When optional fields are missing it fills the defaults
 * documented on each record (-1, 0, empty string, null or false). Types it does not recognise
 * become UnknownEvent, so a new message kind never stops parsing.
 */
package com.github.calberex.worldeditcuimulti.core.protocol;

import java.util.List;
import java.util.UUID;

/**
 * A single decoded CUI event. Sealed so consumers can pattern-match exhaustively.
 *
 * <p>Fields hold the wire values as received from the server.</p>
 */
public sealed interface CuiEvent
        permits CuiEvent.Handshake,
                CuiEvent.SelectionEvent,
                CuiEvent.PointEvent,
                CuiEvent.RelativePointEvent,
                CuiEvent.Point2DEvent,
                CuiEvent.EllipsoidEvent,
                CuiEvent.CylinderEvent,
                CuiEvent.MinMaxEvent,
                CuiEvent.UpdateEvent,
                CuiEvent.PolygonEvent,
                CuiEvent.ColorsEvent,
                CuiEvent.GridEvent,
                CuiEvent.UnknownEvent {

    /** {@code v} — server announces the CUI protocol version it speaks. */
    record Handshake(int version) implements CuiEvent {
    }

    /**
     * {@code s} — a selection of the given type became active, or was cleared.
     *
     * @param typeKey  selection type key (e.g. {@code cuboid}); the empty string when the message
     *                 carried no type.
     * @param regionId the multi-selection region id, or {@code null} when none was sent.
     */
    record SelectionEvent(String typeKey, UUID regionId) implements CuiEvent {
    }

    /**
     * {@code p} — vertex {@code id} of a point-set selection. {@code volume} is {@code -1} when
     * the server omitted it.
     */
    record PointEvent(int id, double x, double y, double z, double volume) implements CuiEvent {
    }

    /**
     * {@code p} with all three coordinates {@code ~} — a <em>relative</em> point, e.g.
     * {@code p|id|~|~|~|distance}. The consumer must substitute an absolute position, which is a
     * platform concern this layer has no access to.
     *
     * @param distance the distance sent with the point, or {@code 0} when absent.
     */
    record RelativePointEvent(int id, double distance) implements CuiEvent {
    }

    /**
     * {@code p2} — vertex {@code id} of a 2-D point set whose elevation is implied by the current
     * {@link MinMaxEvent} rather than carried on the wire.
     *
     * @param area area sent with the point, or {@code -1} when absent.
     */
    record Point2DEvent(int id, int x, int z, double area) implements CuiEvent {
    }

    /** {@code e} — ellipsoid center (id 0) and radii (id 1). */
    record EllipsoidEvent(int id, double x, double y, double z) implements CuiEvent {
    }

    /** {@code cyl} — cylinder center plus the two horizontal radii. */
    record CylinderEvent(double x, double y, double z, double radX, double radZ) implements CuiEvent {
    }

    /** {@code mm} — elevation bounds for a 2-D (elevation-less) selection. */
    record MinMaxEvent(int min, int max) implements CuiEvent {
    }

    /**
     * {@code u} — update message carrying a single free-form payload segment (empty when absent).
     */
    record UpdateEvent(String arg) implements CuiEvent {
    }

    /** {@code poly} — a polygon face defined by vertex ids (at least 3). */
    record PolygonEvent(int[] vertexIds) implements CuiEvent {
    }

    /** {@code col} — one to four color strings. */
    record ColorsEvent(List<String> colors) implements CuiEvent {
        /**
         * The compact constructor reassigns the parameter before the field is set, so the stored
         * list is always an unmodifiable copy. Later changes to the caller's list, such as the
         * parser's view over its split array, cannot reach the event.
         */
        public ColorsEvent {
            // List.copyOf throws NullPointerException for a null list or a null element. The
            // parser passes neither, because String.split never yields null fields.
            colors = List.copyOf(colors);
        }
    }

    /**
     * {@code grid} — grid spacing, and whether the optional second field was {@code cull}.
     * {@code cull} is {@code false} when the field was absent.
     */
    record GridEvent(double spacing, boolean cull) implements CuiEvent {
    }

    /**
     * Any type this implementation does not recognise. Forward-compatible by design: an unknown
     * type must never break the session.
     */
    record UnknownEvent(String eventType, List<String> args) implements CuiEvent {
        /**
         * Uses the same copy-on-construction rule as ColorsEvent. args is unmodifiable and
         * detached from the parsed array, even though the record exposes it through a public
         * accessor.
         */
        public UnknownEvent {
            // The copy also makes UnknownEvent instances safe to keep after parse returns, because
            // they no longer share the array-backed sublist.
            args = List.copyOf(args);
        }
    }
}
