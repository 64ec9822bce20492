/*
 * Unchecked exception for structurally invalid CUI lines. CuiParser throws it with the raw line in
 * the message and, when there is one, the underlying parse exception as the cause.
 */
package com.github.calberex.worldeditcuimulti.core.protocol;

/**
 * Thrown when a CUI message is structurally invalid (wrong argument count, unparseable numbers).
 * Unknown event <em>types</em> are not an error; they are surfaced as
 * {@link CuiEvent.UnknownEvent}.
 */
public class CuiProtocolException extends RuntimeException {

    public CuiProtocolException(String message) {
        super(message);
    }

    public CuiProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
