/*
 * Decides when a CUI handshake should be sent, using only two fields: the last non-null world seen
 * and a pending flag. onJoin, or a move from one non-null world to a different one, sets the flag.
 * tick clears it and returns true the first time the caller reports that sending is possible.
 * Every call must come from the same thread.
 */
package com.github.calberex.worldeditcuimulti.core.network;

/**
 * Decides <em>when</em> to send the CUI handshake.
 *
 * <p>A handshake is requested on join ({@link #onJoin()}) and whenever the observed world
 * changes from one non-null world to a different one. {@link #tick} reports when a pending
 * handshake should be sent, which happens as soon as the caller says the channel can be used.</p>
 *
 * <p>It only tracks which world is current and whether a handshake is pending. The platform layer
 * feeds it the current world each tick and whether sending is possible, then performs the actual
 * send when {@link #tick} returns {@code true}.</p>
 *
 * <p>Not thread-safe: all calls must be confined to one thread.</p>
 */
public final class HandshakeTracker {

    /** Identity of the most recently observed non-null world. */
    private Object lastWorld;
    /** A handshake has been requested and has not yet been sent. */
    private boolean pending;

    /** Forgets the last world and requests a handshake. */
    public void onJoin() {
        lastWorld = null;
        // lastWorld is cleared first, so the first world seen after joining is recorded rather
        // than treated as a switch; the handshake is already pending anyway.
        pending = true;
    }

    /** Clears session state. Idempotent — safe on any logout path. */
    public void onDisconnect() {
        lastWorld = null;
        pending = false;
    }

    /**
     * Observed once per tick with the current world and whether the handshake can be sent.
     *
     * <ul>
     *   <li>{@code null} world: nothing happens; the last world is kept.</li>
     *   <li>world A &rarr; distinct world B: a handshake is requested.</li>
     *   <li>same world as last seen: no change (identity, not {@code equals}).</li>
     * </ul>
     *
     * @param currentWorld the current world instance, or {@code null} with no world.
     * @return {@code true} if the caller should send a handshake now.
     */
    public boolean tick(Object currentWorld, boolean canSend) {
        // A null world returns before any state changes. A pending handshake therefore waits for a
        // tick that has both a world and canSend.
        if (currentWorld == null) {
            return false;
        }
        // When lastWorld is null (after join or disconnect), the first world only becomes the
        // reference. Example: worlds A then B with canSend false leave pending set; a later tick
        // in B with canSend true returns true once.
        if (lastWorld != null && currentWorld != lastWorld) {
            pending = true;
        }
        lastWorld = currentWorld;
        if (pending && canSend) {
            pending = false;
            return true;
        }
        return false;
    }
}
