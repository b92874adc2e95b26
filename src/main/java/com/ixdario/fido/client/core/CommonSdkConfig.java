/*
 * Compile-time constants describing a release, non-debug build with version code 1 and the SDK
 * package name.
 */
package com.ixdario.fido.client.core;

public final class CommonSdkConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SDK_PACKAGE = "com.example.sampleCommonSdk";
}
