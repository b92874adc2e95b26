package com.ixdario.fido.client.core;

/**
 * The StatConfig class contains constants that contain stat module build-related information.
 */
public final class StatConfig {
    /** The build type. */
    public static final String BUILD_TYPE = "release";

    /** Flag to enable debug */
    public static final boolean DEBUG_ENABLED = false;

    /** Stat module package. */
    public static final String STAT_PACKAGE = "com.bratetia.library.stat";

    /**
     * Both fallbacks are the four-letter text "null", not a null reference.
     */
    public static final String FALLBACK_ONE = "null";

    public static final String FALLBACK_TWO = "null";
}
