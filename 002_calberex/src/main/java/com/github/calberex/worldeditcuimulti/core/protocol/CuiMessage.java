package com.github.calberex.worldeditcuimulti.core.protocol;

/**
 * A parsed message: the decoded {@link CuiEvent} plus whether it arrived as a multi-selection
 * message (prefixed with {@code +}) and the original line.
 *
 * @param multi whether the message used the {@code +} multi-selection prefix.
 */
public record CuiMessage(boolean multi, CuiEvent event, String raw) {
}
