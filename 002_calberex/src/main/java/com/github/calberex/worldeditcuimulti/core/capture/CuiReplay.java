package com.github.calberex.worldeditcuimulti.core.capture;

import com.github.calberex.worldeditcuimulti.core.protocol.CuiParser;
import com.github.calberex.worldeditcuimulti.core.protocol.CuiProtocolException;
import com.github.calberex.worldeditcuimulti.core.session.CuiSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Replays captured protocol lines straight into a local {@link CuiSession}, one line at a time.
 *
 * <p>An optional {@link CuiSession.RelativePointResolver} is forwarded to the session for every
 * line.
 */
public final class CuiReplay {

    /** What a replay did: how many lines were applied, and any that failed to parse/apply. */
    public record Result(int applied, List<String> errors) {
        public Result {
            // The errors are copied, so clearing or changing the caller's list afterwards leaves
            // the result unchanged.
            errors = List.copyOf(errors);
        }

        /** {@code true} when no line failed. */
        public boolean isClean() {
            return errors.isEmpty();
        }
    }

    private CuiReplay() {}

    /** Replays {@code lines} into {@code session} with no relative-point resolver bound. */
    public static Result replay(List<String> lines, CuiSession session) {
        return replay(lines, session, null);
    }

    /**
     * Replays {@code lines} into {@code session}, forwarding {@code resolver}. Blank lines and
     * {@code #} comments are skipped; a line that fails to parse or apply is counted in the
     * result's errors rather than aborting the whole replay.
     */
    public static Result replay(List<String> lines, CuiSession session,
                                CuiSession.RelativePointResolver resolver) {
        int applied = 0;
        List<String> errors = new ArrayList<>();
        for (String line : lines) {
            // A null element is treated as blank and skipped, so it never throws here.
            String trimmed = line == null ? "" : line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
            try {
                // The count rises only after handle returns. Only CuiProtocolException is caught;
                // any other exception ends the whole replay.
                session.handle(CuiParser.parse(trimmed), resolver);
                applied++;
            } catch (CuiProtocolException e) {
                errors.add(trimmed + " -> " + e.getMessage());
            }
        }
        return new Result(applied, errors);
    }
}
