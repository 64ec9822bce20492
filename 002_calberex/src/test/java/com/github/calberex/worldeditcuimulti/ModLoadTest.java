/*
 * Writes a config file with custom render settings and sets the record property, then runs the
 * mod's init. It checks that both the mod's own scene and the chunk overlay scene took the
 * configured maximum distance and level-of-detail density. It also checks that an update
 * registration exists under the mod id, and that capture has started with the property's value
 * ending its first line.
 */
package com.github.calberex.worldeditcuimulti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.calberex.hoverlay.HOverlay;
import com.github.calberex.hoverlay.core.scene.Scene;
import com.github.calberex.hupdater.api.HUpdater;
import com.github.calberex.worldeditcuimulti.client.render.ChunkOverlay;

import java.nio.file.Files;
import java.util.OptionalInt;

import org.junit.jupiter.api.Test;

/** Loading the mod: its config file, both scenes with the config's render settings, the update check, the capture. */
class ModLoadTest {

    @Test
    void initReadsTheConfigAndRegistersEverything() throws Exception {
        // The config folder may not exist yet under the test working directory, so it is created
        // before the file is written.
        Files.createDirectories(WorldEditCuiMulti.CONFIG_FILE.getParent());
        Files.writeString(WorldEditCuiMulti.CONFIG_FILE, "{\"render\": {\"maxDistance\": 64, \"lodDensity\": 3.5}}");
        // The property is set before init runs, because the recorder is expected to be running
        // once init returns.
        System.setProperty(WorldEditCuiMulti.RECORD_PROPERTY, "load test");
        try {
            WorldEditCuiMulti.init("test");
            for (Scene scene : new Scene[] {HOverlay.scene(WorldEditCuiMulti.MOD_ID), ChunkOverlay.scene()}) {
                assertEquals(OptionalInt.of(64), scene.maxRenderDistance());
                assertEquals(3.5, scene.lodSettings().segmentsPerUnit());
            }
            assertTrue(HUpdater.registrations().stream().anyMatch(r -> r.modId().equals(WorldEditCuiMulti.MOD_ID)));
            assertTrue(WorldEditCuiMulti.recorder().isRecording());
            assertTrue(WorldEditCuiMulti.recorder().lines().get(0).endsWith("load test"));
        } finally {
            // Cleanup runs even when an assertion fails, so the property, the config file and a
            // running recorder do not carry over into other tests in the same JVM.
            System.clearProperty(WorldEditCuiMulti.RECORD_PROPERTY);
            Files.delete(WorldEditCuiMulti.CONFIG_FILE);
            WorldEditCuiMulti.recorder().stop();
        }
    }
}
