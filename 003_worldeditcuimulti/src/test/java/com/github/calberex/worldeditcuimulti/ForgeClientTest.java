/*
 * Drives the Forge client through StandInRun.run with script lines and checks the printed log for
 * what the wiring did. It covers server payloads reaching the scene, the once-only handshake, the
 * distance command with its HUD readout, and when a key press takes effect.
 */
package com.github.calberex.worldeditcuimulti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The Forge part's wiring, driven through the stand-in client. */
class ForgeClientTest {

    private static String run(String... lines) throws Exception {
        return StandInRun.run("forge", lines);
    }

    @Test
    void payloadOnTheChannelReachesTheScene() throws Exception {
        // Each point payload's second to fourth fields become a corner, so p|0|1|2|3|8 sets point1
        // to (1, 2, 3).
        String out = run("join", "server s|cuboid", "server p|0|1|2|3|8", "server p|1|4|5|6|27", "scenes");
        assertTrue(out.contains("we = SelectionCuboid[point1=Vec3i[x=1, y=2, z=3], point2=Vec3i[x=4, y=5, z=6]"), out);
    }

    @Test
    void handshakeIsSentOnceAfterJoinOnlyWhenTheServerHasTheChannel() throws Exception {
        String out = run("tick", "join", "tick", "tick");
        // Counts the v|4 lines by splitting on them; limit -1 keeps the trailing empty piece, so a
        // match at the very end still counts.
        assertEquals(1, out.split("\\[server] v\\|4", -1).length - 1, out);
        assertFalse(run("join nocui", "tick", "tick").contains("[server]"));
    }

    @Test
    void distanceCommandAnswersInChatAndTheHudLayerDrawsTheReadout() throws Exception {
        String out = run("join", "/wecuim distance simple", "pos 0.5 64 0.5", "block 0 65 5", "hud");
        assertTrue(out.contains("[chat] Distance: simple"), out);
        assertTrue(out.contains("[hud] text \"[4.5]\""), out);
    }

    @Test
    void keyPressActsOnTheNextTick() throws Exception {
        // The unknown mark command splits the log into the part before the tick and the part after
        // it, so the action bar may appear only after the tick.
        String[] out = run("join", "key key.worldeditcuimulti.chunk.toggle", "mark", "tick").split("\\[host] unknown: mark");
        assertFalse(out[0].contains("[actionbar]"), out[0]);
        assertTrue(out[1].contains("[actionbar] Chunk grid: surround"), out[1]);
    }
}
