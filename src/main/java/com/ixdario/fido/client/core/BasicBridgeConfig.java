/*
 * Compile-time build constants: debug off, release build type, and a package name.
 */
package com.ixdario.fido.client.core;

public final class BasicBridgeConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.bratetia.bridge.basic";
}
