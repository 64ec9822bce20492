/*
 * Rebuilds what the player currently has selected from a stream of parsed CUI messages. handle
 * sends each message to handleSingle or handleMulti depending on its '+' prefix. Each returns
 * whether state changed, and only a change notifies the listener. Single mode keeps one Selection,
 * which an 's' message replaces. Multi mode keeps regions keyed by UUID plus the active one, which
 * receives points, colours and grid. Calls are not synchronised, so they are expected on one
 * thread.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiEvent;
import com.github.calberex.worldeditcuimulti.core.protocol.CuiMessage;
import com.github.calberex.worldeditcuimulti.core.util.Vec3;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Server-agnostic per-player CUI selection state machine.
 *
 * <p>Feed it decoded {@link CuiMessage}s via {@link #handle(CuiMessage)} and it maintains the
 * single active {@link Selection} plus any {@link MultiRegion}s. This session only tracks what
 * the client currently believes.</p>
 *
 * <p>Multi-selection ({@code +} messages) is honoured: {@code +s} creates, replaces or removes
 * regions, and relative points ({@code +p|id|~|~|~|distance}) are turned into absolute points
 * of the active region through a {@link RelativePointResolver}. {@code +col}/{@code +grid}
 * update the active region.</p>
 */
public final class CuiSession {

    /** Resolves a relative-point query to an absolute position in the player's world. */
    @FunctionalInterface
    public interface RelativePointResolver {
        /** @return the landing point, or {@code null} when there is nowhere to materialise it. */
        Vec3 resolve(double distance);
    }

    /** Current (non-multi) selection, or {@code null} if none has been established. */
    private Selection selection;

    /** Multi-selection regions by id; the most recently introduced one is "active". */
    private final Map<UUID, MultiRegion> multiRegions = new LinkedHashMap<>();
    /**
     * Always null or a value held in multiRegions. Every path that removes regions also clears or
     * checks this field.
     */
    private MultiRegion activeMulti;

    /** Server-reported protocol version from the handshake, or -1 before it arrives. */
    private int serverProtocolVersion = -1;

    /** Optional change listener. May be {@code null}. */
    private Listener listener;

    /** Applies a decoded message to this session. */
    public void handle(CuiMessage message) {
        // Without a resolver, relative points are ignored.
        handle(message, null);
    }

    /**
     * Applies a decoded message to this session.
     *
     * @param resolver resolves relative-point queries; without one they are ignored.
     */
    public void handle(CuiMessage message, RelativePointResolver resolver) {
        // The '+' flag alone decides the branch, so the same event type can mean different things
        // in each mode.
        boolean changed = message.multi() ? handleMulti(message.event(), resolver) : handleSingle(message.event());
        // The listener only fires when a branch reports a change. Handshakes, updates and rejected
        // events stay silent.
        if (changed && listener != null) {
            listener.onSessionChanged(this);
        }
    }

    // ----- single selection -----------------------------------------------------------------

    private boolean handleSingle(CuiEvent event) {
        return switch (event) {
            case CuiEvent.Handshake h -> {
                // Recording the version does not count as a selection change, so the listener is
                // not called.
                serverProtocolVersion = h.version();
                yield false;
            }
            case CuiEvent.SelectionEvent s -> {
                SelectionType type = SelectionType.fromKey(s.typeKey());
                // An unknown type key makes newSelection return null. The old selection is dropped
                // and true is still yielded, so listeners see the cleared state.
                selection = newSelection(type);
                yield true;
            }
            case CuiEvent.UpdateEvent u -> {
                // update messages carry no tracked state.
                yield false;
            }
            // With no selection, every remaining event is ignored. Otherwise the selection decides
            // through apply; for example, a cuboid returns false for an ellipsoid event.
            default -> selection != null && selection.apply(event);
        };
    }

    // ----- multi selection ------------------------------------------------------------------

    private boolean handleMulti(CuiEvent event, RelativePointResolver resolver) {
        return switch (event) {
            case CuiEvent.SelectionEvent s -> {
                if (s.regionId() == null) {
                    // a +s without region id clears every multi region
                    boolean mutated = !multiRegions.isEmpty();
                    multiRegions.clear();
                    activeMulti = null;
                    yield mutated;
                } else {
                    SelectionType type = SelectionType.fromKey(s.typeKey());
                    if (type == null) {
                        // a region id without a known type clears just that region
                        boolean removed = multiRegions.remove(s.regionId()) != null;
                        if (activeMulti != null && activeMulti.id().equals(s.regionId())) {
                            activeMulti = null;
                        }
                        yield removed;
                    }
                    MultiRegion region = new MultiRegion(s.regionId(), newSelection(type));
                    // Reusing an id replaces the region with a fresh, empty selection.
                    // LinkedHashMap keeps the id's original position in iteration order.
                    multiRegions.put(s.regionId(), region);
                    activeMulti = region;
                    yield true;
                }
            }
            case CuiEvent.RelativePointEvent rp -> {
                // Relative points need both an active region and a way to resolve them; otherwise
                // they are ignored.
                if (activeMulti == null || resolver == null) {
                    yield false;
                }
                Vec3 pos = resolver.resolve(rp.distance());
                // The resolved point is sent as an ordinary PointEvent with volume -1, so a cuboid
                // keeps the volume it already had.
                yield pos != null && activeMulti.selection().apply(
                        new CuiEvent.PointEvent(rp.id(), pos.x(), pos.y(), pos.z(), -1.0));
            }
            case CuiEvent.ColorsEvent c -> {
                // Colours and grid in multi mode apply only to the active region, never to the
                // single selection.
                if (activeMulti == null) yield false;
                activeMulti.setColors(c.colors()); yield true;
            }
            case CuiEvent.GridEvent g -> {
                if (activeMulti == null) yield false;
                activeMulti.setGrid(g.spacing(), g.cull()); yield true;
            }
            // Other multi events go to the active region's selection. With no active region they
            // are dropped.
            default -> activeMulti != null && activeMulti.selection().apply(event);
        };
    }

    // ----- factory --------------------------------------------------------------------------

    private static Selection newSelection(SelectionType type) {
        // A null type gives a null selection. Only the single-selection path relies on this; the
        // multi path checks for null before calling.
        if (type == null) {
            return null;
        }
        // The switch expression covers every enum constant without a default, so adding a
        // SelectionType will not compile until a case is added here.
        return switch (type) {
            case CUBOID -> new CuboidSelection();
            case ELLIPSOID -> new EllipsoidSelection();
            case CYLINDER -> new CylinderSelection();
            case POLYGON2D -> new Polygon2DSelection();
            case POLYHEDRON -> new PolyhedronSelection();
        };
    }

    // ----- accessors ------------------------------------------------------------------------

    /** The active non-multi selection, or {@code null}. */
    public Selection selection() {
        return selection;
    }

    /** Active multi-selection regions in insertion order. Unmodifiable view. */
    public Collection<MultiRegion> multiRegions() {
        // The view reflects later additions and removals, because it wraps the live map values.
        return Collections.unmodifiableCollection(multiRegions.values());
    }

    /** The multi region with this id, or {@code null}. */
    public MultiRegion multiRegion(UUID id) {
        return multiRegions.get(id);
    }

    /** Server-reported protocol version ({@code v} message), or -1 before the handshake. */
    public int serverProtocolVersion() {
        return serverProtocolVersion;
    }

    // ----- lifecycle ------------------------------------------------------------------------

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Drops the selection and all multi regions. The server version is kept. */
    public void reset() {
        // The listener fires only if something was actually dropped. serverProtocolVersion is
        // deliberately left alone.
        boolean wasEmpty = selection == null && multiRegions.isEmpty();
        selection = null;
        multiRegions.clear();
        activeMulti = null;
        if (!wasEmpty && listener != null) {
            listener.onSessionChanged(this);
        }
    }

    /** Like {@link #reset()} but keeps an empty selection of the current type. */
    public void clearSelection() {
        boolean wasEmpty = selection == null && multiRegions.isEmpty();
        if (selection != null) {
            // The selection is replaced with a new empty one of the same type, so later points
            // still have a target. Multi regions are removed completely.
            selection = newSelection(selection.type());
        }
        multiRegions.clear();
        activeMulti = null;
        if (!wasEmpty && listener != null) {
            listener.onSessionChanged(this);
        }
    }

    /** Fired whenever session state changes. */
    @FunctionalInterface
    public interface Listener {
        void onSessionChanged(CuiSession session);
    }
}
