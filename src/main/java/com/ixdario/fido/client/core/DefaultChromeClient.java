package com.ixdario.fido.client.core;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of a bridge page: drives the page's progress bar and its fullscreen view.
 */
public class DefaultChromeClient extends WebChromeClient {

    BridgeWeb bridgeWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (bridgeWeb != null) {
            bridgeWeb.setProgress(newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (bridgeWeb != null) {
            bridgeWeb.fullscreen.show(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (bridgeWeb != null) {
            bridgeWeb.fullscreen.hide();
        }
    }
}
