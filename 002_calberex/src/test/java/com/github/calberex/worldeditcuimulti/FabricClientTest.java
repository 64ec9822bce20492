/*
 * Runs scripted sessions of the Fabric client through StandInRun.run, feeding lines such as join,
 * tick, server messages, chat commands, key presses and screen clicks. Each test then checks the
 * text log that comes back, whose lines carry tags such as [server], [chat], [render], [hud],
 * [actionbar] and [screen]. Scene dumps follow Scene.toString, so a composite appears as "key =
 * Record[...]". Some tests call StandInRun.nextDir to get the folder the next run writes to.
 */
package com.github.calberex.worldeditcuimulti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.calberex.worldeditcuimulti.core.config.ConfigIO;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The Fabric part in the stand-in client, one test a job. */
class FabricClientTest {

    private static final String CUBOID = "we = SelectionCuboid[point1=Vec3i[x=1, y=2, z=3]";

    private static String run(String... lines) throws Exception {
        return StandInRun.run("fabric", lines);
    }

    private static int count(String out, String what) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end still counts, and
        // Pattern.quote makes "[" and "|" literal. For example, "a|b|" split on "|" gives 3
        // pieces, a count of 2.
        return out.split(Pattern.quote(what), -1).length - 1;
    }

    @Test
    void handshakeAfterJoinAndWorldChangeOnlyWhereTheServerHasTheChannel() throws Exception {
        String out = run("join", "tick 2", "world", "tick 2", "leave", "join nocui", "tick", "world", "tick");
        // Two handshakes are expected, one after the first join and one after its world change;
        // the "nocui" session sends none.
        assertEquals(2, count(out, "[server] v|4"), out);
    }

    @Test
    void selectionShowsInScenesAndFramesAndLeaveDropsIt() throws Exception {
        String[] out = run("join", "server s|cuboid", "server p|0|1|2|3|8", "scenes", "frame", "leave", "scenes")
                .split("\\[host] left");
        assertEquals(2, count(out[0], CUBOID), out[0]);
        assertTrue(out[0].contains("[render] eye 0.00 65.62 0.00"), out[0]);
        assertTrue(out[0].contains("[render] released"), out[0]);
        assertFalse(out[1].contains("we = "), out[1]);
    }

    @Test
    void toggleHidesAndClearEmptiesTheSelection() throws Exception {
        String[] out = run("join", "server s|cuboid", "server p|0|1|2|3", "/wecuim toggle", "scenes",
                "/wecuim toggle", "/wecuim clear", "scenes").split("\\[chat] CUI shown");
        assertTrue(out[0].contains("[chat] CUI hidden") && !out[0].contains("we = "), out[0]);
        assertTrue(out[1].contains("[chat] Selection cleared"), out[1]);
        assertTrue(out[1].contains("we = SelectionCuboid[point1=null, point2=null"), out[1]);
    }

    @Test
    void chunkGridFollowsThePlayer() throws Exception {
        String out = run("join", "pos 40 70 -20", "/wecuim chunk surround", "tick", "scenes");
        assertTrue(out.contains("[chat] Chunk grid: surround"), out);
        // Block (40, -20) lies in chunk (2, -2), and the border spans Y from -64 to 319.
        assertTrue(out.contains("chunks = ChunkBorder[chunk=Vec2i[x=2, z=-2], minY=-64, maxY=319, mode=SURROUND"), out);
    }

    @Test
    void distanceReadoutShowsTheBlockInSight() throws Exception {
        String out = run("join", "/wecuim distance coordinate", "block 0 65 5", "hud");
        assertTrue(out.contains("[chat] Distance: coordinate"), out);
        assertTrue(out.contains("[hud] text \"[0, 65, 5]\""), out);
    }

    @Test
    void colourCommandsAndTheirErrors() throws Exception {
        String out = run("join", "server s|cuboid", "server p|0|1|2|3", "/wecuim color cuboid.edges #00FF00 none",
                "scenes", "/wecuim color list", "/wecuim color nope ff0000", "/wecuim chunk bogus");
        // The chat reply puts alpha last (#00FF00FF), while the stored value is ARGB 0xFF00FF00;
        // the "none" argument leaves the dump with fillArgb=null.
        assertTrue(out.contains("[chat] cuboid.edges colour set to #00FF00FF"), out);
        assertTrue(out.contains("edges=ShapeStyle[argb=" + 0xFF00FF00 + ", lineWidth=1.8, fillArgb=null"), out);
        assertTrue(out.contains("[chat] Style targets: cuboid.point1, cuboid.point2, cuboid.edges"), out);
        assertTrue(out.contains("[chat] Unknown style target: nope"), out);
        assertTrue(out.contains("[chat] Unknown mode bogus (valid: off, surround, complete)"), out);
    }

    @Test
    void recordedCaptureReplays() throws Exception {
        Path dir = StandInRun.nextDir();
        String out = run("join", "/wecuim record start test", "server s|cuboid", "server p|0|1|2|3", "/wecuim record stop");
        Matcher saved = Pattern.compile("\\[chat] Capture saved: (\\S+)").matcher(out);
        assertTrue(saved.find(), out);
        Path replay = Files.createDirectories(StandInRun.nextDir().resolve("wecuim-captures"));
        // The saved capture is copied into the next run's wecuim-captures folder as mine.cui, so a
        // fresh session finds it by the name "mine". The two replayed messages are the two server
        // lines that were recorded.
        Files.copy(dir.resolve(saved.group(1)), replay.resolve("mine.cui"));
        out = run("join", "/wecuim replay mine", "scenes");
        assertTrue(out.contains("[chat] Replayed 2 message(s) from mine.cui"), out);
        assertTrue(out.contains(CUBOID), out);
    }

    @Test
    void completesModesAndStyleTargets() throws Exception {
        String out = run("join", "tab /wecuim chunk s", "tab /wecuim color cuboid.e");
        // The trailing "\n" proves the list holds a single entry, since among off, surround and
        // complete only surround starts with "s".
        assertTrue(out.contains("[chat] suggestions: surround\n"), out);
        assertTrue(out.contains("[chat] suggestions: cuboid.edges\n"), out);
    }

    @Test
    void keyPressActsOnTheNextTick() throws Exception {
        String[] out = run("join", "key key.worldeditcuimulti.chunk.toggle", "hud", "tick").split("\\[hud]");
        // Before the "[hud]" line nothing has reached the action bar yet; only after the following
        // tick does the grid switch to surround.
        assertFalse(out[0].contains("[actionbar]"), out[0]);
        assertTrue(out[1].contains("[actionbar] Chunk grid: surround"), out[1]);
    }

    @Test
    void optionsToggleAppliesAndDoneSaves() throws Exception {
        Path dir = StandInRun.nextDir();
        String out = run("join", "server s|cuboid", "key key.worldeditcuimulti.options", "tick", "click 4", "scenes",
                "click 22", "screen");
        assertFalse(out.contains("we = "), out);
        assertTrue(out.contains("[screen] none"), out);
        assertFalse(ConfigIO.load(dir.resolve("config/worldeditcuimulti.json")).cui.enable);
    }

    @Test
    void styleBoxChangesTheConfigAndTheSwatch() throws Exception {
        String out = run("join", "server s|cuboid", "key key.worldeditcuimulti.options", "tick", "click 6",
                "type 8 #00FF00", "screen", "scenes");
        // Typing #00FF00 into widget 8 repaints swatch #7 as a black square with the new colour
        // filled one pixel inside it on every side (405 to 406, 421 to 420).
        assertTrue(out.contains("#7 ColorSwatchWidget \"\" tooltip=\"\" draws=[fill 405,38,421,54 #FF000000; fill 406,39,420,53 #FF00FF00]"), out);
        assertTrue(out.contains("point1=MarkerStyle[main=ShapeStyle[argb=" + 0xFF00FF00), out);
    }

    @Test
    void relativePointLandsOnTheBlockInSight() throws Exception {
        String out = run("join", "block 0 65 5", "server +s|cuboid|1b4e28ba-2fa1-11d2-883f-0016d3cca427",
                "server +p|0|~|~|~|10", "server +p|1|~|~|~|3", "scenes");
        // Only the first point resolves: distance 10 reaches the block at 0 65 5 from an eye near
        // y 65.62, while distance 3 falls short and point2 stays null.
        assertTrue(out.contains("SelectionCuboid[point1=Vec3i[x=0, y=65, z=5], point2=null"), out);
    }
}
