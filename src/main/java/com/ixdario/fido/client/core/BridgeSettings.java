package com.ixdario.fido.client.core;

import android.webkit.WebView;

/**
 * Global switch of the bridge pages' WebView debugging (on in debug builds).
 */
public final class BridgeSettings {
    private static boolean enabled;

    private BridgeSettings() {
    }

    public static void setEnabled(boolean enabled) {
        BridgeSettings.enabled = enabled;
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
