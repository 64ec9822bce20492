/*
 * Each test feeds a script of lines to StandInRun.run under "neoforge" and checks the text log it
 * returns. The checks cover server payloads reaching the scene, the handshake, the client command,
 * the options key and the distance HUD, matching on tags such as "[server]", "[chat]", "[screen]"
 * and "[hud]".
 */
package com.github.calberex.worldeditcuimulti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The NeoForge part in the stand-in client: what its entry point wires differently from Fabric. */
class NeoForgeTest {

    private static String run(String... lines) throws Exception {
        return StandInRun.run("neoforge", lines);
    }

    @Test
    void payloadReachesTheSceneThroughTheRegisteredHandler() throws Exception {
        String out = run("join", "server s|cuboid", "server p|0|1|2|3|4", "scenes");
        assertTrue(out.contains("we = SelectionCuboid[point1=Vec3i[x=1, y=2, z=3]"), out);
    }

    @Test
    void handshakeGoesOnceAfterJoinAndOnlyWhereTheServerHasTheChannel() throws Exception {
        String out = run("join nocui", "tick 2", "leave", "join", "tick 3");
        // Exactly one "[server] v|4" is expected because the first join uses "nocui", so only the
        // second join sends it. The split uses limit -1 so trailing empty pieces are kept, which
        // makes the piece count minus one equal to the number of occurrences.
        assertEquals(1, out.split("\\[server] v\\|4", -1).length - 1, out);
    }

    @Test
    void clientCommandAnswersInChat() throws Exception {
        assertTrue(run("join", "/wecuim chunk complete").contains("[chat] Chunk grid: complete"));
    }

    @Test
    void optionsKeyOpensTheOptionsScreen() throws Exception {
        String out = run("join", "key key.worldeditcuimulti.options", "tick", "screen");
        assertTrue(out.contains("[screen] WecuimOptionsScreen"), out);
    }

    @Test
    void hudShowsTheDistanceToTheBlockInSight() throws Exception {
        String out = run("join", "/wecuim distance simple", "block 0 65 5", "hud");
        assertTrue(out.contains("[hud] text \"[5.0]\""), out);
    }
}
