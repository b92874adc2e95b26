/*
 * Declares the operations a browsing container offers, covering loading URLs and data, history
 * navigation, scrolling, zoom, find-in-page, cache, cookie and SSL handling, JavaScript bridging
 * and evaluation, state save and restore, and listener registration, so callers can drive a web
 * view through one type. Nested types carry the callbacks for find results and pictures and the
 * plain data the container hands back, such as hit-test results and history items.
 * CurrentWebViewHolder keeps one shared reference to the active container behind a lock.
 */
package com.ixdario.fido.client.core;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Point;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.IX5WebSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Map;

/**
 * 浏览容器通用能力
 */
public interface WebViewApi {
    /**
     * Three distinct mode codes, 0, 1 and 2.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_THIRD = 2;

    void addJavascriptInterface(Object arg1, String arg2);

    boolean scrollPage(boolean arg1, int arg2);

    IndexedItemList saveState(Bundle arg1);

    void stopTimers();

    void resumeTimers();

    @Deprecated
    boolean isPrivateBrowsing();

    WebViewApi2 getWebSettings();

    void setOverScrollMode(int arg1);

    void clearView();

    @Deprecated
    View getZoomControlsView();

    void clearFormData();

    void clearMatches();

    void stopFindMatches();

    void dumpState(BufferedWriter arg1, int arg2);

    @Deprecated
    boolean saveViewState(Bundle arg1, File arg2);

    void scrollTo(int arg1, int arg2);

    void setInitialScale(int arg1);

    @Deprecated
    void setNetworkAvailable(boolean arg1);

    boolean canGoBackOrForward(int arg1);

    void setPictureListener(PictureListener arg1);

    void requestFocusNodeHref(Message arg1);

    IndexedItemList copyBackForwardList();

    void postMessage(Message arg1);

    void setUserAgentString(String arg1);

    void setCertificate(SslCertificate arg1);

    void clearSslPreferences();

    @Deprecated
    void flingScroll();

    void loadDataWithBaseUrl(String arg1, String arg2, String arg3);

    boolean canZoomIn();

    void zoomOutPage();

    void postUrl(String arg1, byte[] arg2);

    View getChildView(String arg1, int arg2);

    void clearCache(boolean arg1);

    @Deprecated
    float getScale();

    void setDownloadListener(WebDownloadListener arg1);

    void destroy();

    void loadUrlWithHeaders(String arg1, Map<String, String> arg2);

    void evaluateJavascript(String arg1, boolean arg2, ValueCallback<String> arg3);

    void loadUrlWithParams(String arg1, String arg2, String arg3,String method,String netConfig);

    void setVerticalScroll(boolean arg1);

    String getUserAgent();

    void flushCookies();

    SslCertificate getCertificate();

    int getProgress();

    String getTitle();

    String getUrl();

    View getView();

    void goBack();

    void stopLoadingPage();

    boolean canNavigateForward();

    Bitmap getFavicon();

    int getContentHeight();

    void removeJavascript(String arg1);

    @Deprecated
    boolean hasEntryFor(String arg1, boolean arg2);

    void clearFindMatches(String arg1);

    IndexedItemList restoreViewState(Bundle arg1);

    boolean canScrollHorizontally();

    boolean canZoomOut();

    void setScrollX(int arg1);

    @Deprecated
    int getHitTestType(String arg1);

    void setDrawingCache(boolean arg1);

    boolean isAccessibilityEnabled();

    HitTestResult getHitTestResult();

    int getPageHeightNow();

    void onPause();

    void onResume();

    IX5WebSettings getX5WebSettings();

    @Deprecated
    boolean restoreSnapshot(Bundle arg1, File arg2);

    boolean hasSslError();

    Object getQueryExtra(String arg1);

    Picture capturePicture();

    boolean pageScroll(boolean arg1, int arg2);

    void reload();

    @Deprecated
    boolean isPrivate();

    void setPrivateMode(boolean arg1);

    void clearAllCache();

    void setDownloadPath(String arg1);

    String[] getSecureLinks(String arg1, String arg2);

    int getScrollRange();

    void setNetworkEnabled(boolean arg1);

    void requestFocusMessage(Message arg1);

    boolean isLoadingPage();

    void downloadUrl(String arg1, String arg2, String arg3, String arg4);

    void setWebViewClient(WebViewClientListener arg1);

    void setJavascriptEnabled(boolean arg1);

    void setWebChromeClient(WebChromeClientListener arg1);

    void setFindResultListener(FindResultListener arg1);

    @Deprecated
    void loadDataWithEncoding(String arg1, String arg2, String arg3);

    /**
     * Receives find-in-page progress: the ordinal of the active match, the number of matches found
     * so far, and whether counting has finished.
     */
    public interface FindResultListener {
        void onFindResultReceived(
                    int activeMatchOrdinal,
                    int numberOfMatches,
                    boolean isDoneCounting
        );
    }
    /**
     * Deprecated as a whole; onNewPicture is also deprecated on its own, leaving onPictureReady as
     * the only callback without the mark.
     */
    @Deprecated
    public interface PictureListener {
        @Deprecated
        public void onNewPicture(WebViewApi arg1, Picture arg2, boolean arg3);

        void onPictureReady(WebViewApi arg1, Picture arg2);
    }

    /**
     * Plain data holder for one history entry; getTitle2 returns the title field.
     */
    static class HistoryItem {
        public boolean secure;
        public String title;
        public long timestamp;

        public long getTimestamp() {
            return this.timestamp;
        }

        public String getTitle2() {
            return this.title;
        }

        public boolean isSecure() {
            return this.secure;
        }
    }


    /**
     * Describes what lies at a touched point: a type code from the constants below, a content
     * string, a location and an extra object. The constructor starts it disabled with type 0,
     * which is UNKNOWN_TYPE.
     */
    static class HitTestResult {
        /**
         * Inner, not static, so each instance must be created from a HitTestResult, as result.new
         * ImageEntry(), and can reach its thumbnail.
         */
        public class ImageEntry {
            public long timestamp;
            public String name;
            public int width;
            public int height;
            public Bitmap thumbnail;

            /**
             * Returns the enclosing result's getThumbnail, not this entry's thumbnail field; with
             * the base HitTestResult that is always null.
             */
            public Bitmap getPreview() {
                Bitmap preview = HitTestResult.this.getThumbnail();
                return preview;
            }
        }

        public class ImageInfo {
            public long timestamp;
            public String url;
            public String alt;
            public Bitmap preview;

            /**
             * As in ImageEntry, the preview field is not read here; the enclosing result's
             * thumbnail is returned instead.
             */
            public Bitmap getPreview() {
                Bitmap preview = HitTestResult.this.getThumbnail();
                return preview;
            }
        }

        public class LinkInfo {
            public String url;
            public String text;
        }

        public class PopupInfo {
            public String text;
            public boolean visible;

        }
        /**
         * Type codes run from 0 to 10, each used once; PHONE_TYPE and SRC_ANCHOR_TYPE are
         * deprecated but keep distinct values.
         */
        public static final int ANCHOR_TYPE = 8;
        public static final int EDIT_TEXT_TYPE = 9;
        public static final int EMAIL_TYPE = 3;
        public static final int EXTRA_TYPE = 10;
        public static final int GEO_TYPE = 2;

        public static final int IMAGE_ANCHOR_TYPE = 5;
        public static final int IMAGE_TYPE = 4;
        @Deprecated
        public static final int PHONE_TYPE = 1;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 7;
        @Deprecated
        public static final int SRC_ANCHOR_TYPE = 6;
        public static final int UNKNOWN_TYPE = 0;
        public String content;
        public Point location;
        public Object extra;

        public boolean enabled;
        public int type;

        public HitTestResult() {
            super();
            this.enabled = false;
            this.type = 0;
        }

        /**
         * The base implementation has no image and returns null; both image inner classes depend
         * on this method.
         */
        public Bitmap getThumbnail() {
            return null;
        }

        public Object getExtra() {
            return this.extra;
        }

        public String getContent() {
            return this.content;
        }

        /**
         * Returns a copy, so callers can't move the stored point; setLocation must have stored a
         * non-null Point first, because copying a null Point throws NullPointerException.
         */
        public Point getLocation() {
            return new Point(this.location);
        }

        public int getType() {
            return this.type;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setExtra(Object arg1) {
            this.extra = arg1;
        }

        public void setContent(String arg1) {
            this.content = arg1;
        }

        /**
         * Stores the given reference, not a copy, so later changes to that Point show up in
         * getLocation.
         */
        public void setLocation(Point arg1) {
            this.location = arg1;
        }

        public void setEnabled(boolean arg1) {
            this.enabled = arg1;
        }

        public void setType(int arg1) {
            this.type = arg1;
        }
    }
    /**
     * Both accessors lock the holder, so a container set on one thread is seen by getCurrent on
     * another; the reference is null until setCurrent is called.
     */
    public static class CurrentWebViewHolder{
        public WebViewApi current;
        public synchronized WebViewApi getCurrent() {
            return current;
        }

        public synchronized void setCurrent(WebViewApi current) {
            this.current = current;
        }
    }
}
