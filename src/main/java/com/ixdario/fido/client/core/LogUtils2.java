package com.ixdario.fido.client.core;

/**
 * Share-library logging, written to the app log.
 */
public final class LogUtils2 {
    private LogUtils2() {
    }

    public static void log(String message) {
        AppLog.logDebug(message);
    }

    public static void logError(Throwable e) {
        AppLog.logException(e, e == null ? null : e.getMessage());
    }

    public static void logWarning(Throwable e) {
        AppLog.logWarn(e == null ? null : e.toString());
    }
}
