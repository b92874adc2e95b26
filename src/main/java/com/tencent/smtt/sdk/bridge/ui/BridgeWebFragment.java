/*
 * A Fragment that hosts a BridgeWebView and serves as its bridge source. initWebView installs the
 * view, registers a JS interface object named "android", and attaches clients that forward page
 * start, finish, progress, title and main-frame errors to overridable hooks that do nothing here.
 * Bridge events and callback replies go back into the page through TBSBridgeHelper. The lifecycle
 * methods keep the view in step: resume and stop toggle isPageActive and resume or pause the view,
 * saving state writes the view's history into the bundle, and destroy stops and tears the view
 * down. The navigation methods record the back-forward index before moving.
 */
package com.tencent.smtt.sdk.bridge.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.bridge.ITBSBridgeSource;
import com.tencent.smtt.sdk.bridge.TBSBridgeHelper;
import com.tencent.smtt.sdk.bridge.b;
import com.tencent.smtt.sdk.bridge.f_2;
import com.tencent.smtt.sdk.bridge.g_2;
import com.tencent.smtt.sdk.bridge.params.BridgeCallResp;
import com.tencent.smtt.sdk.bridge.params.BridgeEventResp;

import f.b.c.d_2;

import org.jetbrains.annotations.NotNull;

public class BridgeWebFragment extends Fragment implements ITBSBridgeSource {
    /**
     * This is null until initWebView receives a non-null view and null again after onDestroy. Most
     * methods check it first, but getWebHistoryItem does not.
     */
    public BridgeWebView mWebView;

    /**
     * Set in onAttach by casting the attaching context, so a context of any other type throws a
     * ClassCastException there.
     */
    public d_2 mActivity;

    /**
     * Set true in onPageStarted and reset in onPageFinished.
     */
    private boolean mPageStarting;
    private Integer mErrorCode;
    /**
     * Kept from onCreate, so it is null on a fresh start and holds the restored bundle after
     * recreation.
     */
    public Bundle mSavedInstanceState;

    /**
     * True from onResume until the next onStop.
     */
    public boolean isPageActive;

    /**
     * The back-forward index that was current just before the last goBack or goForward call.
     */
    public int mCurrentPageIndex;

    @NotNull
    @Override
    public Context getContext() {
        // Returns the activity captured in onAttach rather than the fragment's own host lookup.
        return mActivity;
    }

    @Override
    public void close() {
        // Finishes the activity only if it is attached and not already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (d_2) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Loading is stopped before destroy, and the field is then cleared so later calls see no
        // view. Errors are swallowed, and finally guarantees super.onDestroy still runs.
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onStop() {
        // The view is paused in onStop rather than onPause, so it keeps running while the fragment
        // is only partly covered.
        super.onStop();
        isPageActive = false;
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageActive = true;
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mWebView != null) {
            // The view's history is written into the same bundle before the superclass saves its
            // own state.
            mWebView.saveState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * This and the following hooks are empty. They are called from the clients installed in
     * initWebView, and subclasses override them to react.
     */
    public void onProgressChange(BridgeWebView webView, int progress) {}

    public void onPageStart(BridgeWebView webView, String url) {}

    public void onPageFinish(BridgeWebView webView, String url) {}

    public void onPageError(BridgeWebView view, int errorCode, String desc, String failingUrl) {}

    public void onTitleChange(String title) {}

    @NotNull
    @Override
    public View getBridgeView() {
        return mWebView;
    }

    @Override
    public void onBridgeEvent(
            @NotNull String event,
            @NotNull BridgeEventResp params) {
        // Pushes the event into the current view's page through the helper.
        TBSBridgeHelper.postBridgeEvent(mWebView, event, params);
    }

    @Override
    public void onBridgeCallback(
            @NotNull String id,
            @Nullable BridgeCallResp params) {
        TBSBridgeHelper.postBridgeCall(mWebView, id, params);
    }

    /**
     * Returns 0 when there is no view or no list, and clamps a negative index to 0. An empty list
     * reporting -1, for example, gives 0.
     */
    public int getCurrentIndex() {
        if (mWebView == null) {
            return 0;
        }

        WebBackForwardList forwardList = mWebView.copyBackForwardList();

        if (forwardList != null) {
            return Math.max(forwardList.getCurrentIndex(), 0);
        }

        return 0;
    }

    public WebHistoryItem getWebHistoryItem(int index) {
        // The index must lie in the range from 0 up to the list size, so with 3 entries an index
        // of 3 or -1 returns null. The method requires a non-null view.
        WebBackForwardList forwardList = mWebView.copyBackForwardList();
        if (forwardList != null && index >= 0 && forwardList.getSize() > 0 && forwardList.getSize() > index) {
            return forwardList.getItemAtIndex(index);
        }

        return null;
    }

    public boolean isWebPageLoaded() {
        // The back-forward list is copied twice, once for the null check and once for the size.
        return mWebView != null
                && mWebView.copyBackForwardList() != null
                && mWebView.copyBackForwardList().getSize() > 0;
    }

    @Override
    public boolean goForward() {
        if (mWebView != null && mWebView.canGoForward()) {
            try {
                // The index is recorded before moving, so it names the page being left. If
                // goForward throws, the view reloads and the method still returns true.
                mCurrentPageIndex = getCurrentIndex();
                mWebView.goForward();
            } catch (Exception e) {
                f_2.a("goForward Error:%s", e.getMessage());
                mWebView.reload();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public boolean isCanGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public boolean goBack() {
        // Returns true only when goBack does not throw. On failure the view reloads and the method
        // returns false, unlike goForward.
        if (mWebView != null && mWebView.canGoBack()) {
            try {
                mCurrentPageIndex = getCurrentIndex();
                mWebView.goBack();
                return true;
            } catch (Exception e) {
                f_2.a("goBack Error:%s", e.getMessage());
                mWebView.reload();
            }
        }

        return false;
    }

    public void initWebView(BridgeWebView webView) {
        if (webView == null) {
            return;
        }

        mWebView = webView;
        // A bridge object tied to this fragment is exposed to page scripts under the name
        // "android".
        mWebView.addJavascriptInterface(new b(this), "android");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // 重置标识
                mPageStarting = false;

                // The finish hook runs first. The title update then passes the page title and URL
                // through g_2.a.
                onPageFinish((BridgeWebView) webView, url);
                onTitleChange(g_2.a(webView.getTitle(), url));
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                mPageStarting = true;
                onPageStart((BridgeWebView) webView, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older overload only logs and never calls onPageError.
                super.onReceivedError(view, errorCode, description, failingUrl);
                f_2.a("onReceivedError errorCode:%s  failingUrl:%s", errorCode, failingUrl);
            }

            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame requests with a URL reach onPageError, so subresource failures
                // are just logged. The description stays null when the error has none.
                f_2.a("MonReceivedError errorCode:%s  failingUrl:%s", error.getErrorCode(), request.getUrl());
                if (request.isForMainFrame() && request.getUrl() != null) {
                    String desc = null;
                    if (error.getDescription() != null) {
                        desc = error.getDescription().toString();
                    }
                    onPageError((BridgeWebView) view, error.getErrorCode(), desc, request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                f_2.a("onReceivedSslError error:%s", error.toString());
                // Every SSL error cancels the load. No certificate is ever accepted here.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // When g_2.a handles the URL, returning true stops the view from loading it.
                // Otherwise the default handling applies.
                if (g_2.a(view.getContext(), request.getUrl())) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Context context = view.getContext();

                boolean handled = false;

                // A parse or handler exception counts as not handled, so the default loading
                // proceeds.
                try {
                    handled = g_2.a(context, Uri.parse(url));
                } catch (Exception ignore) {
                }
                if (handled) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Progress goes straight to the hook without calling super.
                onProgressChange((BridgeWebView) webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Unlike onPageFinished, this path pairs the received title with the view's
                // current URL.
                onTitleChange(g_2.a(title, webView.getUrl()));
            }
        });
    }
}
