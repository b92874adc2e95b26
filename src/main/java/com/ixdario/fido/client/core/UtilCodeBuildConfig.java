/*
 * Fixed build constants that mark a release, non-debug build and name its library package.
 */
package com.ixdario.fido.client.core;

public final class UtilCodeBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.blankj.utilcode";
    public static final String BUILD_TYPE = "release";
}
