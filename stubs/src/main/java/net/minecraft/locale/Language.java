package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft's Language: the {@code en_us} translations of every
 * {@code assets/<namespace>/lang/en_us.json} on the class path (directories and jars, following a
 * jar's manifest Class-Path as test runners use it).
 */
public final class Language {
    private static final String LANG_FILE = "lang/en_us.json";
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            load(Path.of(entry).toAbsolutePath(), new ArrayList<>());
        }
    }

    /**
     * Minecraft's getInstance returns the language its resources loaded for the chosen locale;
     * this stub instead builds one lazily on first call from every en_us file on the class path,
     * and a key found in two files keeps the value read last.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    private void load(Path root, List<Path> seen) {
        if (seen.contains(root)) return;
        seen.add(root);
        try {
            if (Files.isDirectory(root)) {
                Path assets = root.resolve("assets");
                if (!Files.isDirectory(assets)) return;
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path file : namespaces.map(ns -> ns.resolve(LANG_FILE)).filter(Files::isRegularFile).toList()) {
                        try (InputStream in = Files.newInputStream(file)) {
                            read(in);
                        }
                    }
                }
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry e : jar.stream().filter(e -> e.getName().matches("assets/[^/]+/" + LANG_FILE)).toList()) {
                        try (InputStream in = jar.getInputStream(e)) {
                            read(in);
                        }
                    }
                    String classPath = jar.getManifest() == null ? null
                            : jar.getManifest().getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                    if (classPath != null) {
                        for (String ref : classPath.trim().split("\\s+")) {
                            load(Path.of(root.toUri().resolve(ref)), seen);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read translations from " + root, e);
        }
    }

    private void read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, String> map = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
            entries.putAll(map);
        }
    }
}
