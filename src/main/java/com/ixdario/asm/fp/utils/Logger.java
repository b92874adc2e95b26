/*
 * Static logging facade with message-only and tag-plus-message overloads for debug, verbose, info
 * and error levels; every method body is empty, so calls produce no output.
 */
package com.ixdario.asm.fp.utils;

public class Logger {

  private final static String TAG = "DemoSDK";

  public static boolean isDebug = true;

  /**
   * Throwing here also blocks reflective construction.
   */
  private Logger() {
    throw new UnsupportedOperationException(
        "cannot be instantiated");
  }

  public static void d(String msg) {
  }

  public static void d(String tag, String msg) {
  }

  public static void v(String msg) {
  }

  public static void v(String tag, String msg) {
  }

  public static void i(String msg) {
  }

  public static void i(String tag, String msg) {
  }

  public static void e(String msg) {
  }

  public static void e(String tag, String msg) {
  }
}
