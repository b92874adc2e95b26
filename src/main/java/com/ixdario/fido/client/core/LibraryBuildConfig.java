/*
 * Build constants for a second module: release build type with the debug flag off.
 */
package com.ixdario.fido.client.core;

public final class LibraryBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bratetia.library.media";
  public static final String BUILD_TYPE = "release";
}
