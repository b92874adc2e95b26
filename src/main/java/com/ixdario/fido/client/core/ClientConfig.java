/*
 * Fixed build constants: an application id, a build type and a debuggable switch.
 */
package com.ixdario.fido.client.core;

public final class ClientConfig {
    public static final String appId = "com.garletra.clientcore";

    public static final String buildType = "release";

    public static final boolean debuggable = true;
}
