/*
 * Defines what a web view wrapper must expose: page loading and progress, synchronous and
 * callback-based resource fetching and script evaluation, JavaScript interface registration,
 * cookie collection, byte exchange by port, child views and teardown.
 */
package com.ixdario.fido.client.core;

import android.webkit.ValueCallback;

import java.net.URL;

public interface WebViewBridge {
    FetchResult fetchResource(String url, URL parent);

    void fetchResourceAsync(String url, ValueCallback<FetchResult> callback, URL spec);

    void addJsInterface(Object object, String name);

    void evaluateJs(String url, ValueCallback<String> callback, URL spec);

    void collectCookies(ValueCallback<ErrorInfo2> callback);

    byte[] receiveBytes(int port);

    int sendBytes(int port, byte[] data);

    void loadUrl(String url);

    int getProgress();

    void setUserAgent(String url);

    void createChildView(String url, WebViewBridge parent, String name);

    void removeJsInterface(Object object);

    void destroy();
}
