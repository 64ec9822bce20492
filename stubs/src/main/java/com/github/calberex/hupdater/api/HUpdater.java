package com.github.calberex.hupdater.api;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the update checker's HUpdater: records and logs each registration. There is no update
 * server here, so nothing is fetched.
 */
public final class HUpdater {
    private static final Logger LOGGER = LoggerFactory.getLogger("hupdater");
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private HUpdater() {}

    /** One mod registered for update checks. */
    public record Registration(String modId, String name, String updateJsonUrl, String version, String homepage) {
    }

    public static void register(String modId, String name, String updateJsonUrl, String version, String homepage) {
        REGISTRATIONS.add(new Registration(modId, name, updateJsonUrl, version, homepage));
        LOGGER.info("update check registered for {} ({} {}) at {}; nothing fetched", modId, name, version, updateJsonUrl);
    }

    /** Every registration so far, in order. */
    public static List<Registration> registrations() {
        return List.copyOf(REGISTRATIONS);
    }
}
