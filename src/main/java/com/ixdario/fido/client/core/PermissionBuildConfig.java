package com.ixdario.fido.client.core;

/**
 * Build constants of the permission library module.
 */
public final class PermissionBuildConfig {
  /**
   * Constants are inlined into callers at compile time, so dependents must be rebuilt after a
   * change.
   */
  public static final String APPLICATION_ID = "com.example.library.permission";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
