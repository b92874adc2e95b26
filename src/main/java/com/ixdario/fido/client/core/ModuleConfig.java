/*
 * Compile-time constants for this module: debug off, release build type, a package name, two tag
 * strings and an encoded string payload.
 */
package com.ixdario.fido.client.core;

public final class ModuleConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.bratetia.module.media";

  public static final String DGYSS_TAG = "dgyss";

  public static final String DGFILE_TAG = "dgfile";

  public static final String ENCODED_PAYLOAD = "QT9M9gDsts+yKkY5SKn5XY7JQZzT1mouTot/1sD9ZqWH92U7v01Bd3OA6zRqHtdI";
}
