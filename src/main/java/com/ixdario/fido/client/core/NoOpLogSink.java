/*
 * Discards every error, warning and debug message, so it can stand in wherever a LogSink is
 * needed.
 */
package com.ixdario.fido.client.core;

/**
 * Description: 日志空实现.
 */
public class NoOpLogSink implements LogSink {

    @Override
    public void error(String tag, String message, Throwable throwable) {
        // NO-OP
    }

    @Override
    public void warn(String tag, String message) {
        // NO-OP
    }

    @Override
    public void debug(String tag, String message) {
        // NO-OP
    }
}
