/*
 * load parses JSON and repairs bad fields from defaults: an invalid color, a negative width, a
 * negative distance and a zero density. Valid values such as a false enable flag, an empty fill
 * and COMPLETE mode are kept, and absent sections such as the cylinder take defaults. Saving,
 * reloading and saving again must give identical text, and save creates the missing sub folder.
 */
package com.github.calberex.worldeditcuimulti.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigIOTest {

    @Test
    void brokenFileLoadsRepairedAndSurvivesSaveAndReload() throws Exception {
        Path dir = Files.createDirectories(Path.of("configio"));
        Path file = Files.writeString(dir.resolve("broken.json"), """
                {"enable": false, "cui": {"cuboid": {"edges": {"color": "#XYZ", "width": -2, "fill": ""}}},
                 "chunk": {"mode": "COMPLETE"}, "render": {"maxDistance": -5, "lodDensity": 0}}""");
        CuiConfig config = ConfigIO.load(file);
        CuiConfig def = CuiConfig.defaults();
        assertEquals(false, config.enable);
        assertEquals(def.cui.cuboid.edges.color, config.cui.cuboid.edges.color);
        assertEquals(def.cui.cuboid.edges.width, config.cui.cuboid.edges.width);
        // An empty fill counts as a valid value and is kept rather than repaired.
        assertEquals("", config.cui.cuboid.edges.fill);
        assertEquals(CuiConfig.ChunkMode.COMPLETE, config.chunk.mode);
        assertEquals(def.render.maxDistance, config.render.maxDistance);
        assertEquals(def.render.lodDensity, config.render.lodDensity);
        assertEquals(def.cui.cylinder.body.fill, config.cui.cylinder.body.fill);

        Path saved = dir.resolve("sub/saved.json");
        ConfigIO.save(saved, config);
        ConfigIO.save(dir.resolve("again.json"), ConfigIO.load(saved));
        // Equal text after the round trip shows that loading a saved file changes nothing.
        assertEquals(Files.readString(saved), Files.readString(dir.resolve("again.json")));
    }
}
