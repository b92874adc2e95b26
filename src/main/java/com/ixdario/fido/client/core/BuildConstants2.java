/*
 * Compile-time build flags: debugging off, a release build type and a package-name string.
 */
package com.ixdario.fido.client.core;

/**
 * 常量配置
 */
public final class BuildConstants2 {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.bratetia.library.pay.wxpay";
}
