/*
 * Loads and saves the config as UTF-8 JSON through one shared, pretty-printing Gson instance. load
 * never throws: a missing file, an IO error, a parse error or an empty document all give
 * CuiConfig.defaults(), and a parsed config always passes through sanitize() first. save creates
 * the parent folders and lets IO errors reach the caller.
 */
package com.github.calberex.worldeditcuimulti.core.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and writes the {@link CuiConfig} as pretty-printed JSON.
 */
public final class ConfigIO {

    private static final Logger LOGGER = LoggerFactory.getLogger("worldeditcuimulti");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigIO() {
    }

    /**
     * @return the file's config repaired by {@link CuiConfig#sanitize()}; the defaults when the file
     *         is missing, or, with a warning, when it can't be read or parsed.
     */
    public static CuiConfig load(Path file) {
        // A missing file gives the defaults without logging; only read and parse failures log a
        // warning.
        if (!Files.exists(file)) return CuiConfig.defaults();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            CuiConfig config = GSON.fromJson(reader, CuiConfig.class);
            // An empty file or a bare null parses to null.
            if (config == null) throw new JsonParseException("no config object");
            config.sanitize();
            return config;
        } catch (IOException | JsonParseException e) {
            LOGGER.warn("Could not read config {}, using defaults: {}", file, e.getMessage());
            return CuiConfig.defaults();
        }
    }

    /** Writes {@code config} to {@code file}, creating its folder. */
    public static void save(Path file, CuiConfig config) throws IOException {
        // toAbsolutePath gives a bare file name a parent folder to create; getParent can still
        // return null for a root path, hence the check.
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(config, writer);
        }
    }
}
