package com.ixdario.fido.client.core;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * The settings a bridge page needs: JavaScript, DOM storage, file access, zoom off.
 */
public class DefaultSettings extends BridgeWebSettings {

    @NonNull
    @Override
    public BridgeWebSettings applySettings(@NonNull WebView webView) {
        WebSettings webSettings = webView.getSettings();
        setWebSettings(webSettings);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        return this;
    }
}
