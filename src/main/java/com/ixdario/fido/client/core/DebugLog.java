/*
 * Offers two logging helpers that check the BridgeManager log switch before doing anything.
 */
package com.ixdario.fido.client.core;

public class DebugLog {
    public static void logDebug(String tag, String format, Object... args) {
        // Returns early when logging is off or when no format arguments are given, so a message
        // with no args is dropped.
        if (!BridgeManager.getInstance().isLogEnabled() || args.length == 0) {
            return;
        }
        String.format(format, args);
    }

    public static void logInfo(String tag, String format, Object... args) {
        if (!BridgeManager.getInstance().isLogEnabled() || args.length == 0) {
            return;
        }
        String.format(format, args);
    }
}
