/*
 * Presents a page's favicon, URL, original URL and title from one of two sources: a PageSource or
 * a WebView history item. Each factory returns null for null input, so a snapshot made through a
 * factory has exactly one source set. Each getter reads from pageSource when it is present and
 * otherwise from historyItem.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;
import android.webkit.WebHistoryItem;

/**
 * 页面镜像信息
 */
public class PageSnapshot {
    public PageSource pageSource = null;
    public WebHistoryItem historyItem = null;

    public static PageSnapshot fromHistoryItem(WebHistoryItem historyItem) {
        if (historyItem == null) {
            return null;
        }
        PageSnapshot snapshot = new PageSnapshot();
        snapshot.historyItem = historyItem;
        return snapshot;
    }

    public static PageSnapshot fromPageSource(PageSource pageSource) {
        if (pageSource == null) {
            return null;
        }
        PageSnapshot snapshot = new PageSnapshot();
        snapshot.pageSource = pageSource;
        return snapshot;
    }

    /**
     * Needs one source set: a snapshot made with a bare new PageSnapshot() would throw
     * NullPointerException here and in the other getters.
     */
    public Bitmap getFavicon() {
        return pageSource != null ? pageSource.getFavicon() : historyItem.getFavicon();
    }

    public String getOriginalUrl() {
        return pageSource != null ? pageSource.getOriginalUrl() : historyItem.getOriginalUrl();
    }

    public String getTitle() {
        return pageSource != null ? pageSource.getTitle() : historyItem.getTitle();
    }

    public String getUrl() {
        return pageSource != null ? pageSource.getUrl() : historyItem.getUrl();
    }
}
