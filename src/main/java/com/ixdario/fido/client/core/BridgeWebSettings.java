package com.ixdario.fido.client.core;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * Sets up the WebSettings of a bridge page's WebView.
 */
public abstract class BridgeWebSettings {

    private WebSettings webSettings;

    @NonNull
    public abstract BridgeWebSettings applySettings(@NonNull WebView webView);

    public WebSettings getWebSettings() {
        return webSettings;
    }

    protected void setWebSettings(WebSettings webSettings) {
        this.webSettings = webSettings;
    }
}
