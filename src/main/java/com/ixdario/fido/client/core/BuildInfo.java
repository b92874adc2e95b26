/*
 * Holds fixed build constants: a package name string, debug turned off, and release build type.
 */
package com.ixdario.fido.client.core;

public final class BuildInfo {

    public static final String PACKAGE_NAME = "com.didichuxing.doraemonkit";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
