/*
 * CuiSession holds one plain selection and multi regions keyed by UUID, with one of them active
 * for "+p", "+col" and "+grid". It calls its listener once for each message that changes state.
 * count installs a counting listener and reports the calls made while an action runs, so the tests
 * check both the resulting state and whether a change was signalled.
 */
package com.github.calberex.worldeditcuimulti.core.session;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiParser;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class CuiSessionTest {

    private static final UUID A = UUID.fromString("00000000-0000-0000-0000-00000000000a");
    private static final UUID B = UUID.fromString("00000000-0000-0000-0000-00000000000b");

    private final CuiSession session = new CuiSession();
    private int calls;

    private void send(String... lines) {
        for (String line : lines) session.handle(CuiParser.parse(line));
    }

    private int count(Runnable r) {
        // Each count call installs a new listener and zeroes the counter, so earlier sends are not
        // counted.
        session.setListener(s -> calls++);
        calls = 0;
        r.run();
        return calls;
    }

    @Test
    void plusSWithoutRegionClearsAll() {
        send("+s|cuboid|" + A, "+s|cuboid|" + B);
        // "+s" with no type removes every region with a single notification, and repeating it
        // finds nothing to remove and stays silent.
        assertEquals(1, count(() -> send("+s")));
        assertTrue(session.multiRegions().isEmpty());
        assertEquals(0, count(() -> send("+s")));
        // no active region left: points go nowhere
        assertEquals(0, count(() -> send("+p|0|1|2|3")));
    }

    @Test
    void unknownTypeRemovesOnlyThatRegion() {
        send("+s|cuboid|" + A, "+s|cuboid|" + B);
        // An unknown type for an existing id removes only that region, and repeating it changes
        // nothing.
        assertEquals(1, count(() -> send("+s|nope|" + A)));
        assertNull(session.multiRegion(A));
        assertNotNull(session.multiRegion(B));
        assertEquals(0, count(() -> send("+s|nope|" + A)));
        assertEquals(1, session.multiRegions().size());
    }

    @Test
    void colGridWithoutActiveRegionChangeNothing() {
        assertEquals(0, count(() -> send("+col|#FF0000", "+grid|2")));
        // B becomes active and takes the color. Removing B leaves no active region, and A does not
        // become active in its place.
        send("+s|cuboid|" + A, "+s|cuboid|" + B, "+col|#00FF00", "+s|nope|" + B);
        assertEquals(0, count(() -> send("+col|#FF0000", "+grid|3|cull")));
        MultiRegion a = session.multiRegion(A);
        assertEquals(List.of(), a.colors());
        // -1 is the spacing of a region that never received "+grid".
        assertEquals(-1, a.gridSpacing());
        assertFalse(a.gridCull());
    }

    @Test
    void resetNotifiesOnlyWhenSomethingWasThere() {
        send("v|4");
        // With only a version known, reset signals nothing, and the version survives a later reset
        // too.
        assertEquals(0, count(session::reset));
        send("s|cuboid", "p|0|1|2|3", "+s|cuboid|" + A);
        assertEquals(1, count(session::reset));
        assertNull(session.selection());
        assertTrue(session.multiRegions().isEmpty());
        assertEquals(4, session.serverProtocolVersion());
        // after reset, regions are gone so +col has no target
        assertEquals(0, count(() -> send("+col|#FF0000")));
    }

    @Test
    void clearSelectionKeepsEmptyOfSameType() {
        assertEquals(0, count(session::clearSelection));
        send("s|cylinder", "cyl|1|2|3|4|5", "+s|cuboid|" + A);
        // clearSelection keeps a cylinder with a null center and drops all regions, so a later
        // "+grid" has no target.
        assertEquals(1, count(session::clearSelection));
        CylinderSelection cyl = assertInstanceOf(CylinderSelection.class, session.selection());
        assertNull(cyl.center());
        assertTrue(session.multiRegions().isEmpty());
        assertEquals(0, count(() -> send("+grid|2")));
    }
}
