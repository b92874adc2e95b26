/*
 * Hooks for showing and hiding the custom view that a WebChromeClient hands over, and for asking
 * whether one is showing.
 */
package com.ixdario.fido.client.core;

import android.view.View;
import android.webkit.WebChromeClient;

public interface FullscreenCallback {
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    boolean isCustomViewShowing();
}
