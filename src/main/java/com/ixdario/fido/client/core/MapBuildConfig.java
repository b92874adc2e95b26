/*
 * Compile-time constants for a build: debug off, application id, release build type and a map key
 * string.
 */
package com.ixdario.fido.client.core;

public final class MapBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bratetia.module.map";
    public static final String BUILD_TYPE = "release";
    public static final String MAP_KEY = "YOUR_MAP_KEY";
}
