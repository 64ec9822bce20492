/*
 * Each call starts standin.StandInClient in a new JVM with the test classpath and the given loader
 * name, and writes the script lines plus a closing quit line to its stdin. It collects everything
 * the client prints on stdout, while stderr goes to a file in the run's folder. Folder names
 * combine the test JVM's process id with a run counter, so a test can call nextDir first to learn
 * where the next run will work.
 */
package com.github.calberex.worldeditcuimulti;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Runs a script of input lines through the stand-in client in a child JVM, in a fresh folder of the tests' working directory (target/). */
public final class StandInRun {

    /**
     * Number of runs started in this JVM, and the next folder uses this value plus one.
     */
    private static int runs;

    private StandInRun() {
    }

    /** The folder the next {@link #run} works in. */
    public static Path nextDir() throws IOException {
        // For example, in process 4242 after two runs this returns standin/4242-3, and
        // createDirectories returns the path even if it already exists.
        return Files.createDirectories(Path.of("standin", ProcessHandle.current().pid() + "-" + (runs + 1)));
    }

    /** Starts the client for {@code loader} in {@link #nextDir()}, feeds it {@code lines} and returns what it printed. */
    public static String run(String loader, String... lines) throws IOException, InterruptedException {
        Path dir = nextDir();
        // The counter moves only after nextDir, so an earlier nextDir call by the test names this
        // same folder.
        runs++;
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.StandInClient", loader)
                .directory(dir.toFile())
                .redirectError(dir.resolve("stderr.txt").toFile())
                .start();
        // A quit line follows the script, and closing stdin right after marks the end of input for
        // the child.
        p.getOutputStream().write((String.join("\n", lines) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        // Stdout is read to its end before waiting, so a child that fills its output pipe cannot
        // stall. readAllBytes returns once the child closes stdout.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The wait is capped at 60 seconds and the child is killed on timeout, but the output
        // already read is still returned.
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        return out;
    }
}
