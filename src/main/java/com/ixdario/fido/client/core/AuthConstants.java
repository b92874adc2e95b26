/*
 * Compile-time constants: a debug switch left false, a module zone key, and the build type.
 */
package com.ixdario.fido.client.core;

public final class AuthConstants {

    public static final boolean DEBUG = false;

    public static final String MODULE_ZONE = "com.bratetia.module.auth.zone";
    public static final String BUILD_TYPE = "release";
}
