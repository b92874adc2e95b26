/*
 * Base WebViewCallback that forwards most callbacks unchanged to an optional listener. Without a
 * listener, the boolean callbacks return false, the intercept callbacks return null and the rest
 * simply return. onPageFinishedExt, onPageStartedExt, onPageCommitVisible, onDetectedBlankScreen
 * and onUrlHook are empty and never reach the listener; subclasses can override them to act on
 * those events.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

public abstract class WebViewClientDelegate implements WebViewCallback {

    public boolean wasBlocked = false;
    /**
     * Null disables forwarding; setListener can swap it between callbacks.
     */
    public WebViewCallback listener;

    public void setListener(WebViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Not forwarded, even when a listener is set.
     */
    @Override
    public void onPageFinishedExt(WebViewApi view, int errorCode, int certError, String url) {  }

    @Override
    public void onReceivedSslError(WebViewApi view, SslErrorHandlerApi homePage, SslErrorApi bearerToken) {
        // Arguments pass through in the same order; this check-then-forward pattern repeats for
        // every forwarding void callback below.
        if (listener != null) {
            listener.onReceivedSslError(view, homePage, bearerToken);
        }
    }

    @Override
    public void onScaleChanged(WebViewApi view, float oldscale, float newscale) {
        if (listener != null) {
            listener.onScaleChanged(view, oldscale, newscale);
        }
    }

    @Override
    public void onContentSizeChanged(WebViewApi view, int visibility, int action) {
        if (listener != null) {
            listener.onContentSizeChanged(view, visibility, action);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebViewApi view, String url, String mimetype, String disposition) {
        if (listener != null) {
            listener.onReceivedLoginRequest(view, url, mimetype, disposition);
        }
    }

    @Override
    public void onLoadResource(WebViewApi view, String url) {
        if (listener != null) {
            listener.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebViewApi view, String url) {
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewApi view, String url) {
        // The short-circuit makes the answer false whenever no listener is set, and the listener's
        // answer otherwise.
        return listener != null && listener.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onUnhandledKeyEvent(WebViewApi view, KeyEvent event) {
        if (listener != null) {
            listener.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * Empty: page-start extras stop here, and only onPageStarted reaches the listener.
     */
    @Override
    public void onPageStartedExt(WebViewApi view, int message, int feature, String query, Bitmap contentView) {

    }

    /**
     * Commit-visible events stop here and are not forwarded.
     */
    @Override
    public void onPageCommitVisible(WebViewApi view, String query) { }

    @Override
    public void onPageStarted(WebViewApi view, String url, Bitmap favicon) {
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebViewApi view, String oldUrl, boolean reLoading) {
        if (listener != null) {
            listener.doUpdateVisitedHistory(view, oldUrl, reLoading);
        }
    }

    @Override
    public void onReceivedError(WebViewApi view, int percent, String initialUrl, String callback) {
        if (listener != null) {
            listener.onReceivedError(view, percent, initialUrl, callback);
        }
    }

    /**
     * Blank-screen detections are dropped unless a subclass overrides this.
     */
    @Override
    public void onDetectedBlankScreen(WebViewApi view, String originalUrl, int requestId) {  }

    @Override
    public ShareResponse shouldInterceptUrl(WebViewApi view, String url) {
        // Null when no listener is set; otherwise whatever ShareResponse the listener returns,
        // which may itself be null.
        return listener == null ? null : listener.shouldInterceptUrl(view, url);
    }

    @Override
    public void onReceivedClientCertRequest(WebViewApi view, ClientCertRequestApi landingPage) {
        if (listener != null) {
            listener.onReceivedClientCertRequest(view, landingPage);
        }
    }

    @Override
    public void onFormResubmission(WebViewApi view, Message dontResend, Message resend) {
        if (listener != null) {
            listener.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onTooManyRedirects(WebViewApi view, Message file, Message filePath) {
        if (listener != null) {
            listener.onTooManyRedirects(view, file, filePath);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebViewApi view, KeyEvent event) {
        // Same false-without-listener rule as shouldOverrideUrlLoading.
        return listener != null && listener.shouldOverrideKeyEvent(view, event);
    }


    @Override
    public void onReceivedRequestError(WebViewApi view, ShareRequest title, WebResourceErrorApi permissionState) {
        if (listener != null) {
            listener.onReceivedRequestError(view, title, permissionState);
        }
    }

    @Override
    public ShareResponse shouldInterceptRequest(WebViewApi view, ShareRequest path) {
        // Request-based counterpart of shouldInterceptUrl, with the same null default.
        return listener == null ? null : listener.shouldInterceptRequest(view, path);
    }

    @Override
    public boolean shouldOverrideRequestLoading(WebViewApi view, ShareRequest path) {
        // False without a listener, as for the other boolean callbacks.
        return listener != null && listener.shouldOverrideRequestLoading(view, path);
    }

    @Override
    public ShareResponse shouldInterceptRequestWithExtras(WebViewApi view, ShareRequest path, Bundle filePath) {
        // The Bundle is forwarded as given, with the same null default as the other intercept
        // callbacks.
        return listener == null ? null : listener.shouldInterceptRequestWithExtras(view, path, filePath);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebViewApi view, HttpAuthHandlerApi url, String description, String pkName) {
        if (listener != null) {
            listener.onReceivedHttpAuthRequest(view, url, description, pkName);
        }
    }

    @Override
    public void onReceivedHttpError(WebViewApi view, ShareRequest request, ShareResponse errorResponse) {
        if (listener != null) {
            listener.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * An empty hook; nothing in this class calls it.
     */
    public void onUrlHook(String url) {

    }
}
