/*
 * Compile-time flags for a release, non-debug module build, with its package name and two base
 * URLs, one for the service and one for reports.
 */
package com.ixdario.fido.client.core;

public final class ModuleBuildConstants
{
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.module.widget";
    public static final String BUILD_TYPE = "release";
    public static final String REPORT_URL = "https://stats.portal.example/";
    public static final String BASE_URL = "https://portal.example/";
}
