/*
 * Implements WebChromeClientListener by passing each callback to a replaceable delegate. With no
 * delegate, void callbacks do nothing and boolean ones return false. getDefaultVideoPoster and
 * onShowFileChooser never reach the delegate, and the three-argument onShowCustomView drops its
 * type and forwards to the two-argument form.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class ForwardingWebChromeClient implements WebChromeClientListener {

    /**
     * Null means no receiver; the field is read on every callback, so a new value from setDelegate
     * or direct assignment applies from the next event.
     */
    public WebChromeClientListener delegate;

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (delegate != null) {
            // The delegate's answer is returned unchanged; with no delegate the message is
            // reported as not handled.
            return delegate.onConsoleMessage(consoleMessage);
        }

        return false;
    }

    @Override
    public void onHideCustomView() {
        if (delegate != null) {
            delegate.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebViewApi webViewApi, String url, String message, JsResult callback) {
        // The JsResult is handed over untouched, so resolving it is the delegate's job; with no
        // delegate it is left alone and false is returned.
        if (delegate != null) {
            return delegate.onJsAlert(webViewApi, url, message, callback);
        }
        return false;
    }

    @Override
    public void onReceivedIcon(WebViewApi view, Bitmap icon) {
        if (delegate != null) {
            delegate.onReceivedIcon(view, icon);
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Never consults the delegate: the poster is null whether or not one is set.
        return null;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate != null) {
            delegate.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public boolean onJsPrompt(WebViewApi webViewApi, String url, String message, String defaultValue, JsPromptResult callback) {
        // The default text and JsPromptResult go to the delegate as given; false when none is set.
        if (delegate != null) {
            return delegate.onJsPrompt(webViewApi, url, message, defaultValue, callback);
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebViewApi webViewApi, String url, String message, JsResult callback) {
        if (delegate != null) {
            return delegate.onJsConfirm(webViewApi, url, message, callback);
        }
        return false;
    }

    @Override
    public boolean onCreateWindow(WebViewApi webViewApi, boolean isDialog, boolean isUserGesture, Message message) {
        // The window-creation Message is forwarded as is; with no delegate false is returned and
        // the message is not used here.
        if (delegate != null) {
            return delegate.onCreateWindow(webViewApi, isDialog, isUserGesture, message);
        }

        return false;
    }

    @Override
    public boolean onJsTimeout() {
        if (delegate != null) {
            return delegate.onJsTimeout();
        }

        return false;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClientListener.CustomViewCallback callback) {
        if (delegate != null) {
            delegate.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String origin, long quota, long estimatedDatabaseSize, long totalQuota, QuotaUpdater callback) {
        if (delegate != null) {
            delegate.onExceededDatabaseQuota(url, origin, quota, estimatedDatabaseSize, totalQuota, callback);
        }
    }

    /**
     * Unlike onShowFileChooser, this chooser entry is forwarded with its accept type, capture
     * value and enabled flag.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri[]> valueCallback, String acceptType, String capture, boolean enabled) {
        if (delegate != null) {
            delegate.openFileChooser(valueCallback, acceptType, capture, enabled);
        }
    }

    @Override
    public boolean onShowFileChooser(WebViewApi view, ValueCallback<Uri[]> filePathCallback, WebChromeClientListener.FileChooserParams params) {
        // Always false and never calls the delegate, so filePathCallback is not invoked here even
        // when a delegate exists.
        return false;
    }

    @Override
    public void onCloseWindow(WebViewApi view) {
        if (delegate != null) {
            delegate.onCloseWindow(view);
        }
    }

    @Override
    public void onShowCustomView(View view, int type, WebChromeClientListener.CustomViewCallback callback) {
        // 忽略 type，按两参数版本转发
        if (delegate != null) {
            // Both showCustomView overloads end in the delegate's two-argument method, so the
            // delegate cannot tell them apart.
            delegate.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onGeolocationStopUpdating() {
        if (delegate != null) {
            delegate.onGeolocationStopUpdating();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        if (delegate != null) {
            delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebViewApi webViewApi, String url, boolean precomposed) {
        if (delegate != null) {
            delegate.onReceivedTouchIconUrl(webViewApi, url, precomposed);
        }
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        if (delegate != null) {
            delegate.getVisitedHistory(valueCallback);
        }
    }

    @Override
    public void onReceivedTitle(WebViewApi webViewApi, String title) {
        if (delegate != null) {
            delegate.onReceivedTitle(webViewApi, title);
        }
    }

    @Override
    public void onGeolocationStartUpdating(ValueCallback<Location> locationCallback, ValueCallback<Bundle> bundleCallback) {
        if (delegate != null) {
            delegate.onGeolocationStartUpdating(locationCallback, bundleCallback);
        }
    }

    @Override
    public void onRequestFocus(WebViewApi webViewApi) {
        if (delegate != null) {
            delegate.onRequestFocus(webViewApi);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, QuotaUpdater callback) {
        if (delegate != null) {
            delegate.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, callback);
        }
    }

    @Override
    public void onProgressChanged(WebViewApi webViewApi, int progress) {
        if (delegate != null) {
            delegate.onProgressChanged(webViewApi, progress);
        }
    }

    /**
     * This three-argument console callback is forwarded separately from the ConsoleMessage form
     * and returns nothing.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
        if (delegate != null) {
            delegate.onConsoleMessage(message, lineNumber, sourceId);
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebViewApi webViewApi, String url, String message, JsResult callback) {
        // As with alert and confirm, the JsResult goes to the delegate, and false is returned when
        // none is set.
        if (delegate != null) {
            return delegate.onJsBeforeUnload(webViewApi, url, message, callback);
        }
        return false;
    }

    public WebChromeClientListener getDelegate() {
        return delegate;
    }

    /**
     * Passing null detaches the current receiver, returning every callback to its no-delegate
     * default.
     */
    public void setDelegate(WebChromeClientListener delegate) {
        this.delegate = delegate;
    }
}
