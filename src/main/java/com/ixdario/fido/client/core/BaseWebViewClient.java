/*
 * Supplies default handlers for WebView events, and most of them do nothing or decline. A few
 * events go to an optional WebViewClientDelegate: request interception, URL override decisions,
 * page starts and main-frame errors. When delegate is null, the request-based variants fall back
 * to string-based hooks that a subclass can override. SSL errors, HTTP auth requests and client
 * certificate requests are cancelled by default.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebView;

public class BaseWebViewClient {


    /**
     * These negative codes, from -1 to -16, are the errorCode values passed to onReceivedError.
     */
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_HOST_LOOKUP = -2;
    public static final int ERROR_UNSUPPORTED_AUTH_SCHEME = -3;
    public static final int ERROR_AUTHENTICATION = -4;
    public static final int ERROR_PROXY_AUTHENTICATION = -5;
    public static final int ERROR_CONNECT = -6;
    public static final int ERROR_IO = -7;
    public static final int ERROR_TIMEOUT = -8;
    public static final int ERROR_REDIRECT_LOOP = -9;
    public static final int ERROR_UNSUPPORTED_SCHEME = -10;
    public static final int ERROR_FAILED_SSL_HANDSHAKE = -11;
    public static final int ERROR_BAD_URL = -12;
    public static final int ERROR_FILE = -13;
    public static final int ERROR_FILE_NOT_FOUND = -14;
    public static final int ERROR_TOO_MANY_REQUESTS = -15;
    public static final int ERROR_UNSAFE_RESOURCE = -16;

    public interface RenderProcessGoneDetail {
        boolean didCrash();

        int getRendererPriorityAtExit();
    }

    /**
     * Optional; when it is null, each routed callback uses this class's own overridable hook
     * instead.
     */
    public WebViewClientDelegate delegate;

    public void updateVisitedHistory(WebView view, String url, boolean isReload) {

    }

    /**
     * With a delegate set, its answer is returned and shouldInterceptUrl is skipped, so a subclass
     * override of shouldInterceptUrl takes effect only while delegate is null.
     */
    public ShareResponse shouldInterceptRequest(WebView view, ShareRequest request) {
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view.n(), request.getUrl().toString());
        }
        return shouldInterceptUrl(view, request.getUrl().toString());
    }

    public ShareResponse shouldInterceptUrl(WebView view, String url) {
        return null;
    }

    public void onPageCommitVisible(WebView view, String url) {

    }

    /**
     * Unlike shouldInterceptRequest, this passes the whole request to the delegate's
     * interceptRequest and ignores the bundle. It returns null when there is no delegate.
     */
    public ShareResponse shouldInterceptRequestWithExtras(WebView view, ShareRequest request, Bundle bundle) {
        if (delegate != null) {
            return delegate.interceptRequest(view.n(), request);
        }
        return null;
    }

    public void onUrlProgress(String url, int progress) {

    }

    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        return false;
    }

    public void onUnhandledKeyEvent(WebView webView, KeyEvent event) {

    }

    public void onLoadResource(WebView view, String url) {

    }

    /**
     * Sends resultMsg straight to its target; transportMsg is not used.
     */
    public void onCreateWindow(WebView view, Message resultMsg, Message transportMsg) {
        resultMsg.sendToTarget();
    }



    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    public void onReceivedTitle(WebView view, String title) {

    }

    @Deprecated
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {

    }

    /**
     * Cancels every SSL error by default; a subclass must override this to handle one differently.
     */
    public void onReceivedSslError(WebView view, SslErrorCallback errorResponse) {
        errorResponse.cancel();
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * Only main-frame request errors are reported, and sub-resource errors are dropped. The error
     * description is turned into a string, and the request URL is passed as the failing URL.
     */
    public void onReceivedRequestError(WebView  view, ShareRequest request, ResourceError error) {
        if (delegate != null) {
            if (request.isForMainFrame()) {
               delegate.onReceivedError(view.n(), error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        } else {
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }
    }

    public void onReceivedHttpError(WebView view, ShareRequest request, ShareResponse errorResponse) {

    }

    /**
     * HTTP authentication requests are cancelled rather than answered.
     */
    public void onReceivedHttpAuthRequest(WebView view, AuthRequestHandler handler, String host, String realm) {
        handler.cancel();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Returns the delegate's decision when there is one. Otherwise it defers to the string-based
     * shouldOverrideUrlLoading, which returns false unless overridden.
     */
    public boolean shouldOverrideUrlLoadingRequest(WebView view, ShareRequest request) {
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view.n(), request.getUrl().toString());
        }
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {

    }

    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {

    }

    /**
     * Client certificate requests are cancelled, so no certificate is offered.
     */
    public void onReceivedClientCertRequest(WebView view, ClientCertHandler handler, ClientCertInfo request) {
        handler.cancel();
    }

    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }
}
