/*
 * Release build constants for the network library package, with debug turned off.
 */
package com.ixdario.fido.client.core;

public final class NetworkBuildConfig {
  public static final boolean DEBUG_ENABLED = false;
  public static final String LIBRARY_PACKAGE = "com.bratetia.library.network";
  public static final String BUILD_TYPE = "release";
}
