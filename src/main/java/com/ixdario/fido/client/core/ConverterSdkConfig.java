/*
 * Compile-time constants giving release build flags and the converter package name.
 */
package com.ixdario.fido.client.core;

public final class ConverterSdkConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String CONVERTER_PACKAGE = "com.bridge.sdk.converter.gson";
}
