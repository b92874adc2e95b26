/*
 * Compile-time constants of the pay module: application id, build type, debug flag and WeChat app
 * id.
 */
package com.ixdario.fido.client.core;

/**
 * Build constants of the pay module.
 */
public final class PayBuildConfig {
  public static final String APPLICATION_ID = "com.example.module.pay";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
