/*
 * Compile-time constants for this build: debug off, application id, release build type,
 * distribution channel, and numeric and display version.
 */
package com.ixdario.fido.client.core;

public final class DgyssBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bratetia.dgyss";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "fir";
    public static final int VERSION_CODE = 206;
    public static final String VERSION_NAME = "2.0.6";
}
