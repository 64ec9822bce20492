/*
 * tick(world, canSend) says whether a handshake should go out now. That happens once after a join
 * when a world exists and sending is possible, and again whenever the world object changes by
 * identity. A pending send waits through ticks that cannot send, and a disconnect drops it.
 */
package com.github.calberex.worldeditcuimulti.core.network;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HandshakeTrackerTest {

    private final HandshakeTracker t = new HandshakeTracker();
    /**
     * new String makes two equal but distinct objects, so only an identity comparison sees a
     * change between w1 and w2.
     */
    private final Object w1 = new String("world");
    private final Object w2 = new String("world");

    @Test
    void joinSendsOnceWhenPossible() {
        assertFalse(t.tick(w1, true));
        t.onJoin();
        assertFalse(t.tick(null, true));
        assertFalse(t.tick(w1, false));
        assertTrue(t.tick(w1, true));
        assertFalse(t.tick(w1, true));
    }

    @Test
    void worldChangeByIdentity() {
        t.onJoin();
        assertTrue(t.tick(w1, true));
        // A null world neither sends nor counts as a change, so returning to w1 afterwards sends
        // nothing.
        assertFalse(t.tick(null, true));
        assertFalse(t.tick(w1, true));
        assertTrue(t.tick(w2, true));
        // The change back to w1 cannot be sent yet, so it stays pending and goes out on the next
        // tick that can send.
        assertFalse(t.tick(w1, false));
        assertTrue(t.tick(w1, true));
    }

    @Test
    void disconnectDropsPending() {
        t.onJoin();
        t.onDisconnect();
        assertFalse(t.tick(w1, true));
        // A second disconnect with nothing pending is harmless.
        t.onDisconnect();
        assertFalse(t.tick(w1, true));
    }
}
