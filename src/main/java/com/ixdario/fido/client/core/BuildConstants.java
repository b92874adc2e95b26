/*
 * Compile-time build flags for a release, non-debug library build, with its package name.
 */
package com.ixdario.fido.client.core;

public final class BuildConstants
{
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.library.zeus";
    public static final String BUILD_TYPE = "release";
}
