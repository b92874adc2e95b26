package com.ixdario.fido.client.core;

/**
 * Release build constants for the Glide transformations library package, with debug turned off.
 */
public final class TransformationsBuildConfig {
  public static final boolean DEBUG_ENABLED = false;
  public static final String LIBRARY_PACKAGE = "jp.wasabeef.glide.transformations";
  public static final String BUILD_TYPE = "release";
}
