package com.ixdario.fido.client.core;

import android.webkit.WebView;

/**
 * Global switch of the bridge pages' WebView debugging (on in debug builds).
 */
public final class BridgeSettings {
    private static boolean debuggingEnabled;

    private BridgeSettings() {
    }

    public static void setDebuggingEnabled(boolean debuggingEnabled) {
        BridgeSettings.debuggingEnabled = debuggingEnabled;
        WebView.setWebContentsDebuggingEnabled(debuggingEnabled);
    }

    public static boolean isDebuggingEnabled() {
        return debuggingEnabled;
    }
}
