package com.ixdario.fido.client.core;

/**
 * Build constants of the base library module.
 */
public final class BasePackageBuildConfig {
  /**
   * Constants are inlined into callers at compile time, so dependents must be rebuilt after a
   * change.
   */
  public static final String APPLICATION_ID = "com.example.library.base";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
