/*
 * Holds the fixed protocol version and channel name, and builds the handshake line this client
 * sends.
 */
package com.github.calberex.worldeditcuimulti.core.protocol;

/**
 * Constants for the {@code worldedit:cui} protocol version 4.
 */
public final class CuiProtocol {

    /** Protocol version this client speaks. */
    public static final int VERSION = 4;

    /** Plugin-channel identifier used by both client and server for CUI traffic. */
    public static final String CHANNEL = "worldedit:cui";

    private CuiProtocol() {
    }

    /**
     * The handshake message declaring our protocol version.
     */
    public static String handshake() {
        // Yields "v|4", the same 'v' form that CuiParser decodes into a Handshake.
        return "v|" + VERSION;
    }
}
