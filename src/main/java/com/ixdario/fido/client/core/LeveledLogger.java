/*
 * Logging contract with numeric levels, 0 for none and 10 to 40 from debug to error, plus one
 * formatted log call.
 */
package com.ixdario.fido.client.core;

import org.slf4j.Marker;

public interface LeveledLogger extends LogSink2 {
  int LEVEL_INFO = 20; // 普通信息
  int LEVEL_WARN = 30; // 警告信息
  int LEVEL_ERROR = 40; // 错误信息
  int LEVEL_NONE = 0;
  int LEVEL_DEBUG = 10; // 调试信息

  void log(
      Marker marker,
      String component,
      int level,
      String format,
      Object[] argArray,
      Throwable wrapped);
}
