package com.ixdario.fido.client.core;

/**
 * Debug build constants for Glide's WebP integration package. The flavor and version name are
 * empty strings, and the version code is -1.
 */
public final class WebpBuildConfig {
  public static final boolean DEBUG_ENABLED = true;
  public static final String LIBRARY_PACKAGE = "com.bumptech.glide.integration.webp";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
