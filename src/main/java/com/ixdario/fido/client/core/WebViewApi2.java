/*
 * Declares the contract for a web view wrapper. It covers loading pages from URLs or raw data, URL
 * requests that carry an android.os.Message, and drawing to canvases and bitmaps. It also covers
 * scrolling and positioning, lifecycle calls such as attach, pause, resume and destroy, saved
 * state, and back/forward navigation. The interface holds twelve int constants in four groups of
 * three and no method bodies, so it fixes no order of calls itself. Several members come in
 * get/set or is/set pairs, such as getCallbacks and setCallbacks, isReady and setReady, or
 * getHitTestResult and setHitTestResult.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface WebViewApi2 {
    /**
     * The STATE_ group uses 0, 1 and 2, and the MODE_, ALIGN_ and TYPE_ groups below reuse the
     * same three numbers, so an int alone does not tell which group it came from.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_READY = 2;

    public static final int MODE_NONE = 0;

    public static final int MODE_SINGLE = 1;

    public static final int MODE_MULTI = 2;

    public static final int ALIGN_START = 0;

    public static final int ALIGN_CENTER = 1;

    public static final int ALIGN_END = 2;

    public static final int TYPE_NONE = 0;

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    void sendMessage(Message msg);

    void setForegroundDrawable(Drawable drawable);

    void postMessage(Message msg);

    void drawCanvas(Canvas canvas, boolean left, boolean top);

    void setOverScrollEnabled(boolean enabled);

    void setScrollBarEnabled(boolean enabled);

    int getContentHeight();

    void invalidateContent();

    void refresh();

    boolean matchesArgs(String[] msg, Object arg);

    Bitmap getBitmapAt(int index);

    PageSource getItemAt(int index);

    boolean isEmpty();

    boolean isEnabled();

    /**
     * postRequest, postQuery and postCommand share one signature: a url, a data string, a type
     * string and an android.os.Message.
     */
    void postRequest(String url, String data, String type, Message msg);

    void flush();

    void setDrawable(Drawable drawable);

    boolean isPrivateBrowsing();

    boolean captureSnapshot(Bitmap.Config config, String path, boolean flag, int width, int height);

    void setIndex(int index);

    void postQuery(String url, String data, String type, Message msg);

    void loadResource(String url, int width, int height, Map<String, String> headers);

    void setLevel(int level);

    int getContentWidth();

    boolean isInitialized();

    boolean isReady();

    void setReady(boolean state);

    void loadUrl(String url);

    void addView(View view, ViewGroup.LayoutParams params);

    void setIcon(Drawable icon);

    void release();

    Point getPosition();

    void setNetworkAvailable(boolean available);

    void stop();

    int getScrollMode();

    void setTitle(CharSequence title);

    void setProgress(int progress);

    Object call(String message, Bundle result);

    String getUrl();

    /**
     * Unlike drawCanvas, this variant also takes a Runnable callback.
     */
    void drawCanvasAsync(Canvas canvas, boolean left, boolean top, Runnable callback);

    boolean isLoading();

    void onAttached();

    void setScrollbarVisible(boolean visible);

    void setOverlay(int border);

    void setCallbacks(WebViewCallbacks callback);

    void setPadding(int padding);

    /**
     * Returns nothing, so the script's result can reach the caller only through the ValueCallback
     * of String.
     */
    void evaluateScript(String script, boolean flag, int id, ValueCallback<String> callback);

    void pause();

    int getViewWidth();

    void postCommand(String url, String data, String type, Message msg);

    boolean isActive();

    WebViewSettings getSettings();

    boolean isSecure();

    void setSecure(boolean level);

    void stopLoading();

    boolean isPaused();

    void setCacheEnabled(boolean flag);

    void setMax(int max);

    /**
     * Takes the same five values as loadDataWithBaseUrl, plus a map of request headers.
     */
    void loadDataWithHeaders(String url, String data, String mimeType, String encoding, String historyUrl, Map<String, String> headers);

    void reload();

    void setName(String name);

    void setOption(String key, String value);

    boolean isOpaque();

    void setTextSize(int size);

    boolean isHidden();

    void hide();

    void setZoomEnabled(boolean enabled);

    void attach(Context context);

    void setState(int state);

    boolean isDetached();

    WebViewCallbacks getCallbacks();

    void setSize(int start, int count);

    Drawable getDrawable(int bounds, boolean top);

    String getTitle();

    void setVisible(boolean visible);

    void showText(String text, int start, int end);

    boolean drawTo(Canvas canvas, boolean flag);

    void setAlpha(int alpha);

    boolean isFocused();

    boolean isEditable();

    void setInputCallback(InputViewCallback client);

    BackForwardHistory getHistory();

    /**
     * Has the same parameters as HttpBridge.loadDataWithBaseUrl.
     */
    void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void reportError(String url, int code, String description, String failingUrl);

    /**
     * Takes a Bundle of the kind produced by saveState or passed to saveStateAsync's callback.
     */
    void restoreState(Bundle state);

    boolean isDestroyed();

    void setScale(int scale);

    String getToken();

    int getProgress();

    boolean isRunning();

    void show();

    void dispatchMessage(Message msg);

    void setPosition(int x, int y);

    void save();

    @Deprecated
    Drawable tintDrawable(Drawable drawable, int color, Bitmap.Config config);

    /**
     * requestUrl and forwardUrl both pair a url with an android.os.Message, like the post methods
     * but without data or type.
     */
    void requestUrl(String url, Message msg);

    void setFlags(int mask, boolean[] flags);

    boolean isSupported(int bufSize);

    void destroy();

    void setBackground(Drawable background);

    void scrollToPosition(int x, int y, boolean animate);

    void loadData(String data, String mimeType, String encoding, Map<String, String> headers);

    void forwardUrl(String url, Message msg);

    void setFlag(boolean flag, int value);

    void drawBitmaps(Bitmap first, Bitmap second, int width, int height);

    void clearContent();

    void inject(String url, List<String> values, boolean allow);

    void setMinimum(int min);

    int getScrollOffsetX();

    WebChromeClientListener getChromeClientListener();

    void goBack();

    /**
     * Returns the concrete ArrayList type rather than List.
     */
    ArrayList<WebViewRecords.Record> getRecords();

    void setClientListener(WebViewClientListener callback);

    void stopScroll();

    void remove(String message);

    void drawBitmap(Bitmap bitmap, boolean flagA, boolean flagB, boolean flagC, boolean flagD, float x, float y, Runnable callback);

    void drawCanvasWithFlags(Canvas canvas, boolean flagA, boolean flagB, boolean flagC, boolean flagD);

    /**
     * Takes six int paddings followed by three Drawables.
     */
    void setPaddings(int top, int bottom, int left, int right, int start, int end, Drawable bottomLeft, Drawable bottomRight, Drawable topLeft);

    void goForward();

    HitTestData getHitTestResult();

    void scrollTo(int x, int y);

    void setFeature(String name, boolean enabled);

    void destroyView();

    void setMessage(CharSequence message);

    void setTimeout(int count);

    void setEnabled(boolean enabled);

    void setHitTestResult(HitTestData hitTest);

    boolean isAttached();

    void clear();

    int getViewHeight();

    String getOriginalUrl();

    void reloadPage();

    void setUrl(String url);

    /**
     * The asynchronous counterpart of saveState: the Bundle is handed to the ValueCallback instead
     * of being returned.
     */
    void saveStateAsync(Bundle state, ValueCallback<Bundle> callback);

    void onDetached();

    void setLimit(int limit);

    void pauseTimers();

    void scrollBy(int x, int y);

    Bundle saveState();

    void resume();

    void setFlagMatcher(FlagMatcher matcher);

    int getScrollOffsetY();

    void setFocusable(boolean focusable);

    void setScrollRange(int start, int end);

    int getDepth();

    /**
     * Pairs with getHistory, which returns the BackForwardHistory.
     */
    void clearHistory();
}
