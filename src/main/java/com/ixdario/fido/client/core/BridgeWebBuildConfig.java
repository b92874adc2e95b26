/*
 * Fixed build constants that mark a release, non-debug build and name its library package.
 */
package com.ixdario.fido.client.core;

public final class BridgeWebBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.bridge.web";
    public static final String BUILD_TYPE = "release";
}
