/*
 * Adapts the extended download callback to a plain WebDownloadListener. The short onDownloadStart
 * forwards to dispatchDownloadStart with the extra fields null. dispatchDownloadStart passes the
 * five basic fields on to the wrapped listener when one is set, and download completion is not
 * forwarded.
 */
package com.ixdario.fido.client.core;

import com.tencent.smtt.sdk.WebView;

public class DownloadListenerAdapter implements WebDownloadListenerEx {

    public WebDownloadListener listener;
    public WebView webView;

    public DownloadListenerAdapter(WebView webView, WebDownloadListener listener, boolean supportLowV) {
        this.listener = listener;
        this.webView = webView;
    }

    @Override
    public void dispatchDownloadStart(String url, String originalUrl, byte[] postData, String userAgent, String contentDisposition, String mimeType, long contentLength, String referer, String extraInfo) {
        WebDownloadListener downloadListener = this.listener;
        // A null listener turns a download start into a no-op rather than an error.
        if (downloadListener != null) {
            downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }

    @Override
    public void onDownloadComplete(String url, long length, int type) {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        dispatchDownloadStart(url, null, null, userAgent, contentDisposition, mimeType, contentLength, null, null);
    }
}
