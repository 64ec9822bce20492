package com.github.calberex.worldeditcuimulti.core.capture;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Accumulates raw version-4 protocol lines, to be replayed later by {@link CuiReplay} into a
 * {@link com.github.calberex.worldeditcuimulti.core.session.CuiSession}.
 *
 * <p>It has no opinion about where the lines come from: the caller pipes every received packet
 * body in via {@link #record(String)}. Nothing is recorded until {@link #start(String)} arms it.
 */
public final class CuiRecorder {

    private final List<String> lines = new ArrayList<>();
    private boolean recording;

    /** Starts (or restarts) a capture, erasing any earlier lines. {@code label} becomes a comment. */
    public void start(String label) {
        // Clearing before writing the header keeps the comment as the first line and drops any
        // earlier capture on restart.
        lines.clear();
        lines.add("# capture CUI v" + CuiProtocol.VERSION + " — " + (label == null ? "" : label));
        recording = true;
    }

    /** Stops accepting lines; the captured lines stay available through {@link #lines()}. */
    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Records one received packet body. Ignored unless recording, and for null or empty input. */
    public void record(String raw) {
        if (!recording || raw == null || raw.isEmpty()) return;
        lines.add(raw);
    }

    public List<String> lines() {
        // A read-only view over the live list, so lines recorded after this call still show
        // through it.
        return Collections.unmodifiableList(lines);
    }
}
