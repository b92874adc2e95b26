/*
 * Hosts an authentication flow in a WebView and connects its pages to native code through a bridge
 * object. The bridge is exposed to scripts as the "android" interface and is also reached
 * synchronously through JavaScript prompts. Native code sends scripts back through the executor,
 * which always runs them on the main thread. Each finished page load stores its URL, host and
 * title in the PageStack page model, and refresh() then applies that model to the navigation bar,
 * status bar and WebView layout. Failed main-frame loads are redirected to the configured error
 * page, and back navigation treats that error page as a point to close the screen rather than go
 * back.
 */
package com.bratetia.auth.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.R;
import com.bratetia.auth.core.AuthUtils;
import com.bratetia.auth.core.BaseEventHandler;
import com.bratetia.auth.core.BridgeFragment;
import com.bratetia.auth.core.Cancelable;
import com.bratetia.auth.core.EventController;
import com.bratetia.auth.core.HostConfigRegistry;
import com.bratetia.auth.core.JsBridgeBinding;
import com.bratetia.auth.core.JsBridgeHandler;
import com.bratetia.auth.core.NavigationBarHost;
import com.bratetia.auth.core.NavigationPageInfo;
import com.bratetia.auth.core.PageInfo;
import com.bratetia.auth.core.PageStack;
import com.bratetia.auth.core.SessionMarker;
import com.bratetia.auth.core.StatusBarUtils;
import com.bratetia.auth.core.StringCallback2;
import com.bratetia.auth.core.WebPageHost;
import com.bratetia.auth.uikit.view.DGAuthNavigationBar;
import com.bratetia.auth.uikit.view.DGAuthProgressBar;
import com.bratetia.auth.utils.ActionChooserFragment;
import com.bratetia.auth.utils.AppUtils;
import com.bratetia.auth.utils.Logger2;
import com.bratetia.auth.utils.MediaAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Auth Web容器
 */
public class DGAuthWebFragment extends BridgeFragment<WebView> implements WebPageHost, NavigationBarHost {

    /**
     * Bundle key for the page-model cache; onSaveInstanceState writes it and onCreateView reads it
     * back into the PageStack.
     */
    private static final String KEY_PAGE_CONFIG_ARRAY = "key_page_config_array";

    /**
     * Bundle key for the whole PageStack parcel; getBridgePageModelProvider reads it lazily the
     * first time the provider is needed after recreation.
     */
    private static final String KEY_PAGE_CONFIG_MODEL = "key_page_config_model";

    /**
     * URLs with this prefix or the two below are left to the WebView's default loading in
     * shouldOverrideUrlLoading; every other scheme is first offered to AppUtils.
     */
    private static final String FILE_SCHEME = "file://";

    private static final String HTTP_SCHEME = "http://";

    private static final String HTTPS_SCHEME = "https://";

    /**
     * Assigned in onAttach, so it is set before onCreateView and initBridgeWebView run; most other
     * uses still check it for null or for a finishing activity.
     */
    @Nullable
    private Activity mActivity;

    /**
     * Fragment管理的页面信息
     *
     * 用于响应Bridge接口方法
     */
    @Nullable
    private PageStack mPageModelProvider = null;

    /**
     * 当前页面索引
     */
    private int mCurrentPageIndex;

    /**
     * JS 执行器
     *
     * 负责将JS脚本下发到Web层
     */
    private final StringCallback2 mBridgeJSExecutor = new StringCallback2() {

        // Fire-and-forget entry point used by the bridge: it forwards to execute with no result
        // listener.
        @Override
        public void onComplete(String script) {
            execute(script, null);
        }

        // Does nothing when there is no WebView (before onCreateView or after onDestroy) or when
        // the script is null.
        public void execute(final String script, final StringListener callback) {
            if (mSourceView == null || script == null) {
                return;
            }
            // Scripts starting with any of these three prefixes are evaluated but not logged;
            // everything else is logged in full.
            if (!script.startsWith("window.tbsx5Runtime")
                    && !script.startsWith("function jsVersionCompare")
                    && !script.startsWith(";(function()")) {
                Logger2.logInfo("script: %s", script);
            }

            // evaluateJavascript has to be called on the WebView's thread, so calls from other
            // threads are posted to the view and run later, not immediately.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mSourceView.evaluateJavascript(script, null);
            } else {
                // 非主线程时切换到WebView所在线程执行
                mSourceView.post(() -> evaluate(script, null));
            }
        }

        // Turns the optional StringListener into a ValueCallback, or passes null when no listener
        // is given, so no result is delivered.
        private void evaluate(String script, StringListener callback) {
            mSourceView.evaluateJavascript(script, callback == null ? null : value -> callback.onValue(value));
        }
    };

    /**
     * 注册Bridge的功能项
     */
    @NonNull
    private final Cancelable mBridgeFunctionDisposer = AuthUtils.createBridge(this, mBridgeJSExecutor);

    /**
     * WebViewClient
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {

        // Runs after each page load: it re-attaches the bridge, records the history index that
        // eventController() uses, pushes the title, and then copies the final URL and its host
        // into the page model before refresh() redraws the chrome.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger2.logInfo("onPageFinished:%s", url);
            ((JsBridgeBinding) mBridgeFunctionDisposer).attach();
            mCurrentPageIndex = getCurrentPageIndex();
            onTitleChange(view.getTitle());
            NavigationPageInfo model = getBridgePageModelProvider().getPageModel();
            PageInfo pageInfo = model.getPageInfo();
            if (pageInfo != null) {
                pageInfo.setPageUrl(url);
                // The host is taken from the URL that actually finished loading, so after
                // redirects it is the host of the last URL, not the one requested.
                pageInfo.setPageHost(Uri.parse(url).getHost());
            }
            refresh(model);
        }

        // The bridge is attached here as well as in onPageFinished, so it is also bound while a
        // page is still loading.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.logInfo("onPageStarted:%s", url);
            ((JsBridgeBinding) mBridgeFunctionDisposer).attach();
        }

        // Every SSL error cancels the request, so a page with a certificate problem is never
        // shown; the main-frame error callback then decides whether the error page is loaded.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 已废弃，由 onReceivedError(WebView, WebResourceRequest, WebResourceError) 处理
        }

        // HTTP error statuses are only logged; they do not trigger the error page.
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Logger2.logInfo("errorResponse:" + errorResponse);
        }

        // Only main-frame failures lead to the error page; failed images, scripts and other
        // subresources are ignored so one broken asset does not replace the whole page.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame() && request.getUrl() != null) {
                Logger2.logInfo(
                        "onReceivedError errorCode:%s  failingUrl:%s", error.getErrorCode(), request.getUrl());
                // The description can be null, and onPageError then leaves the errmsg parameter
                // out.
                String errorDescription = error.getDescription() != null ? error.getDescription().toString() : null;
                onPageError(error.getErrorCode(), errorDescription, request.getUrl().toString());
            }
        }

        // Both overloads use the same rule. The WebView keeps http, https and file URLs. Other
        // schemes are tried as a contact URL and then, only if that fails, as an intent URL.
        // Returning true means the app handled the URL and the WebView does not navigate; if
        // neither helper handles it, the default behaviour applies.
        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME) || url.startsWith(FILE_SCHEME)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                if (AppUtils.openContactUrl(mActivity, url) || AppUtils.openIntentUrl(mActivity, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        // Legacy string overload with the same logic as the request-based one, for callers that
        // still use it.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME) || url.startsWith(FILE_SCHEME)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                if (AppUtils.openContactUrl(mActivity, url) || AppUtils.openIntentUrl(mActivity, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    };

    /**
     * WebChromeClient
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Non-null only while a full-screen custom view (such as video) is showing; it is a black
        // container added on top of the activity's decor view.
        private FrameLayout customView;

        // Callback saved from onShowCustomView; onHideCustomView must call it once so the WebView
        // knows the full-screen view has gone.
        private CustomViewCallback customViewCallback;

        // If a custom view is already showing, the new request is dismissed at once through its
        // own callback, so at most one overlay exists. Nothing is shown when the activity is
        // missing or finishing.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (customView != null) {
                if (callback != null) {
                    callback.onCustomViewHidden();
                }
            } else {
                if (mActivity != null && !mActivity.isFinishing()) {
                    customViewCallback = callback;
                    customView = new FrameLayout(mActivity);
                    customView.setBackgroundColor(Color.BLACK);
                    customView.addView(view);
                    View root = mActivity.getWindow().getDecorView();
                    if (root instanceof ViewGroup) {
                        ((ViewGroup) root).addView(customView);
                    }
                }
            }
        }

        // Removes the overlay from the decor view, clears both fields so a later onShowCustomView
        // can show a new view, and then tells the WebView the view is hidden. This is skipped if
        // the activity is already finishing.
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (customView != null) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    customView.removeAllViews();
                    if (mActivity != null) {
                        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(customView);
                    }
                    customView = null;
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                }
            }
        }

        // Page titles go through onTitleChange, which keeps the error page's URL-like title out of
        // the navigation bar.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            onTitleChange(title);
        }

        // Synchronous bridge channel: the prompt's message and default value go to the runtime's
        // invokeSync. A non-null result completes the prompt with that string and returns true, so
        // no dialog appears; a null result falls back to the normal prompt behaviour.
        @Override
        public boolean onJsPrompt(
                WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            SessionMarker runtime = ((JsBridgeBinding) mBridgeFunctionDisposer).getRuntime();
            String resultStr = ((JsBridgeHandler) runtime).invokeSync(message, defaultValue);
            if (resultStr != null) {
                result.confirm(resultStr);
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards the raw 0–100 progress to the custom progress bar shown under the
            // navigation bar.
            progressBar.updateProgress(newProgress);
        }

        // Returning false tells the WebView no chooser was opened. Returning true means
        // filePathCallback will be called exactly once: with the chosen Uri(s) on success, or with
        // null on cancel or error. The WebView needs that single call before it accepts another
        // file request.
        @Override
        public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            if (filePathCallback == null || mActivity == null || mActivity.isFinishing()) {
                return false;
            }
            if (fileChooserParams == null) {
                return super.onShowFileChooser(webView, filePathCallback, null);
            }
            String acceptType = "*/*";
            if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                acceptType = fileChooserParams.getAcceptTypes()[0];
            }
            MediaAction action = null;
            ActionChooserFragment.ChooserListener listener = null;
            if (fileChooserParams.isCaptureEnabled()) {
                if (acceptType.startsWith("image")) {
                    action = MediaAction.ofPhoto(mActivity);
                } else if (acceptType.startsWith("video")) {
                    action = MediaAction.ofVideo();
                } else if (acceptType.startsWith("audio")) {
                    action = MediaAction.ofAudio();
                }
                if (action != null) {
                    listener = new ActionChooserFragment.UriCallback() {

                        @Override
                        public void onUriResult(Uri result) {
                            filePathCallback.onReceiveValue(new Uri[] {result});
                        }

                        @Override
                        public void onCancel() {
                            filePathCallback.onReceiveValue(null);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            filePathCallback.onReceiveValue(null);
                        }
                    };
                }
            }
            // Fallback for every case without a media action: the chooser intent built by the
            // WebView, with its result turned into Uris by FileChooserParams.parseResult.
            if (action == null) {
                action = MediaAction.ofIntent(fileChooserParams.createIntent());
                listener = new ActionChooserFragment.ResultCallback() {

                    @Override
                    public void onResult(int resultCode, Intent data) {
                        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
                    }

                    @Override
                    public void onCancel() {
                        filePathCallback.onReceiveValue(null);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        filePathCallback.onReceiveValue(null);
                    }
                };
            }
            // The listener has to be set before show() so that the chooser can report its result.
            action.setListener(listener);
            ActionChooserFragment.show(mActivity, action);
            return true;
        }
    };

    /**
     * Found in onCreateView before initBridgeWebView runs, because that method and onTitleChange
     * write to it right away.
     */
    @NonNull
    private DGAuthNavigationBar navBar;

    /**
     * Found in onCreateView; onProgressChanged and initBridgeWebView both use it.
     */
    @NonNull
    private DGAuthProgressBar progressBar;

    public void clearCookie() {
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
    }

    /**
     * This key chooses the host configuration that initWebSetting reads the user agent from.
     */
    @Override
    @NonNull
    public String sourceHost() {
        return "dg_auth";
    }

    /**
     * Returns the current back-forward index, clamped to 0. For example, an empty history reports
     * index -1, and max(-1, 0) gives 0; a missing view or list also gives 0.
     */
    private int getCurrentPageIndex() {
        if (mSourceView == null) {
            return 0;
        }
        WebBackForwardList backForwardList = mSourceView.copyBackForwardList();
        return Math.max(backForwardList == null ? 0 : backForwardList.getCurrentIndex(), 0);
    }

    /**
     * Applies the settings after the WebView is found. The user agent comes from the host config
     * keyed by sourceHost(), so every page in this container sends the same agent string.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        WebSettings webSettings = mSourceView.getSettings();
        String hostKey = sourceHost();
        String userAgent = HostConfigRegistry.getInstance().getHostConfig(hostKey).userAgent;
        webSettings.setUserAgentString(userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(-1);
        // With this mode an https page never loads http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setTextZoom(100); // 固定字体大小
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(true);
        // File access is allowed for the WebView itself, but scripts on file pages may not read
        // other file URLs or reach other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
    }

    /**
     * The model is stored before the isAdded check, so pageConfig() returns the newest model even
     * when the fragment is detached and no views are touched.
     */
    @Override
    public void refresh(@NonNull NavigationPageInfo model) {
        // 每次刷新都要修正model，不允许空置
        getBridgePageModelProvider().setPageModel(model);
        if (!isAdded()) {
            return;
        }
        /////////////////////// MenuItem ////////////////////////////////
        List<DGAuthNavigationBar.MenuItem> leftItems = model.getLeftMenuItems();
        // Menu visibility is first set from whether each list has items, but when PageInfo exists,
        // isShowLeftMenu and isShowRightMenu at the end of the chain override it.
        List<DGAuthNavigationBar.MenuItem> rightItems = model.getRightMenuItems();
        navBar
                .setLeftMenuItems(leftItems)
                .setLeftMenuVisible(leftItems != null && !leftItems.isEmpty())
                .setRightMenuItems(rightItems)
                .setRightMenuVisible(rightItems != null && !rightItems.isEmpty());
        /////////////////////// PageInfo ////////////////////////////////
        PageInfo pageInfo = model.getPageInfo();
        // With no PageInfo, only the menu items are updated; bar visibility, colours, status bar
        // and layout keep their previous state.
        if (pageInfo == null) {
            return;
        }
        // 导航栏是否显示
        navBar.setVisibility(pageInfo.isNavBarHidden() ? View.GONE : View.VISIBLE);
        // Setters are applied in order, so a later setter on the same property wins. The close
        // button is always hidden here, and the bar's status-bar area is shown only when the page
        // is full screen and also shows the status bar.
        navBar
                // 关闭按钮距离
                .setBackCloseSpacing(pageInfo.getCloseItemSpacing())
                // 自定义MenuItem间距
                .setCustomItemSpacing(pageInfo.getCustomItemSpacing())
                // 自定义MenuItem字体大小
                .setCustomItemTextSize(pageInfo.getNavBarBtnTextSize())
                // 自定义MenuItem字体颜色
                .setCustomItemTintColor(pageInfo.getNavBarTintColor())
                // 导航栏着色
                .setTintColor(pageInfo.getNavBarTintColor())
                // 返回按钮文案
                .setBackText(pageInfo.getBackBtnTitle())
                .setBackTextVisible(!TextUtils.isEmpty(pageInfo.getBackBtnTitle()))
                .setBackTextVisible(!TextUtils.isEmpty(pageInfo.getBackBtnTitle()))
                // 返回按钮文字大小
                .setBackTextSize(pageInfo.getNavBarBtnTextSize())
                .setBackVisible(pageInfo.isShowBack())
                .setCloseVisible(false)
                .setTitle(pageInfo.getTitleText())
                // 标题文字大小
                .setTitleSize(pageInfo.getTitleTextSize())
                // 标题文字颜色
                .setTitleColor(pageInfo.getTitleTextColor())
                // 是否显示更多按钮
                .setMoreVisible(pageInfo.isShowMore())
                // 导航栏背景色
                .setContentBackgroundColor(pageInfo.getNavBarBgColor())
                // 状态栏颜色
                .setStatusBarColor(pageInfo.getStatusBarBgColor())
                .setShowStatusBar(pageInfo.isFullScreen() && pageInfo.isShowStatusBar())
                .setLeftMenuVisible(pageInfo.isShowLeftMenu())
                .setRightMenuVisible(pageInfo.isShowRightMenu());
        // When the status bar is shown, any tint colour other than -1 picks the first pair of
        // system UI flag values and -1 picks the second pair; in each pair, full screen decides
        // which value is used.
        if (pageInfo.isShowStatusBar()) {
            StatusBarUtils.showStatusBar(mActivity);
            boolean lightStatusBar = pageInfo.getStatusBarTintColor() != -1;
            boolean fullScreen = pageInfo.isFullScreen();
            if (lightStatusBar) {
                if (mActivity != null) {
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(fullScreen ? 9216 : 8448);
                }
            } else if (mActivity != null) {
                mActivity.getWindow().getDecorView().setSystemUiVisibility(fullScreen ? 1280 : 256);
            }
            if (mActivity != null) {
                mActivity.getWindow().setStatusBarColor(pageInfo.getStatusBarBgColor());
            }
        } else {
            // A page that hides the status bar gets a transparent one instead.
            StatusBarUtils.setTransparentStatusBar(mActivity);
        }
        // A full-screen page drops the BELOW rule so the WebView starts at the top under the
        // navigation bar; otherwise the WebView is placed below the bar. This only applies when
        // the WebView's parent is a RelativeLayout.
        ViewGroup.LayoutParams webViewParams = mSourceView.getLayoutParams();
        if (webViewParams instanceof RelativeLayout.LayoutParams) {
            boolean fullScreen = pageInfo.isFullScreen();
            if (fullScreen) {
                ((RelativeLayout.LayoutParams) webViewParams).removeRule(RelativeLayout.BELOW);
            } else {
                ((RelativeLayout.LayoutParams) webViewParams).addRule(RelativeLayout.BELOW, navBar.getId());
            }
        }
        // The vertical scroll bar follows the status-bar flag of the page.
        mSourceView.setVerticalScrollBarEnabled(pageInfo.isShowStatusBar());
    }

    /**
     * Returns the single PageStack for this fragment: on first use after recreation it tries the
     * saved parcel, otherwise it creates an empty stack, and later calls reuse the cached one.
     */
    private PageStack getBridgePageModelProvider() {
        if (mPageModelProvider == null) {
            if (mSavedInstanceState != null) {
                mPageModelProvider = mSavedInstanceState.getParcelable(KEY_PAGE_CONFIG_MODEL);
            }
        }
        if (mPageModelProvider == null) {
            mPageModelProvider = new PageStack();
        }
        return mPageModelProvider;
    }

    /**
     * Connects the bridge and both clients before any load, so the first page already has the
     * "android" interface and the callbacks.
     */
    @SuppressLint("JavascriptInterface")
    private void initBridgeWebView() {
        // 添加Bridge框架的JavaScript接口
        Cancelable bridgeDisposer = mBridgeFunctionDisposer;
        mSourceView.addJavascriptInterface(bridgeDisposer, "android");
        mSourceView.setWebViewClient(mWebViewClient);
        mSourceView.setWebChromeClient(mWebChromeClient);
        // A URL from the arguments is loaded only when the history is empty; a WebView that
        // already has entries keeps them.
        if (mSourceView.copyBackForwardList().getSize() > 0) {
            Logger2.logInfo("Auth", "不加载页面: 栈已存在数据");
        } else {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            String openUrl = args.getString("key_open_url");
            // The default title is shown before the page reports its own title.
            onTitleChange(args.getString("key_default_title"));
            if (!TextUtils.isEmpty(openUrl)) {
                mSourceView.loadUrl(openUrl);
            }
        }
        navBar
                // 返回按钮点击
                .setBackClickListener(
                        v -> {
                            // The back button first tries WebView history and closes the auth
                            // screen when goBack reports there is nothing valid to go back to.
                            if (!goBack()) {
                                close();
                            }
                        })
                // 关闭按钮点击
                .setCloseClickListener(v -> close())
                // 左侧菜单点击
                .setLeftMenuClickListener((v, item) -> {
                    // Menu taps are sent as events carrying only the item's tag, through the event
                    // controller for the current page index.
                    HashMap data = new HashMap<>();
                    data.put("tag", item.tag);
                    eventController().sendEvent(this, "onNavBarLeftItemClick", BaseEventHandler.wrapData(data));
                })
                .setRightMenuClickListener((v, item) -> {
                    HashMap data = new HashMap<>();
                    data.put("tag", item.tag);
                    eventController().sendEvent(this, "onNavBarRightItemClick", BaseEventHandler.wrapData(data));
                })
                .setMoreClickListener(v -> {
                    // The "more" button asks the page to show its toolbar menu through the async
                    // bridge, with "{}" as the parameters; it does nothing when no runtime exists.
                    SessionMarker runtime = ((JsBridgeBinding) mBridgeFunctionDisposer).getRuntime();
                    if (runtime != null) {
                        String params = new JSONObject().toString();
                        String name = "showToolbarMenu";
                        ((JsBridgeHandler) runtime).invokeAsync(name, null, params);
                    }
                });
        // The progress colour comes from the theme attribute, with the library's main colour when
        // the theme does not define it; the TypedArray is recycled straight after the read.
        int[] attrsArray = { R.attr.dg_auth_progress_color };
        TypedArray typedArray = mActivity.getTheme().obtainStyledAttributes(attrsArray);
        int mainColor = typedArray.getColor(
                0, ResourcesCompat.getColor(getResources(), R.color.dg_auth_main, mActivity.getTheme()));
        typedArray.recycle();
        progressBar.setProgressColor(mainColor);
    }

    /**
     * Events go to the controller for the history index recorded at the last onPageFinished, not
     * the live index.
     */
    @Override
    @NonNull
    public EventController eventController() {
        return eventController(mCurrentPageIndex);
    }

    /**
     * Returns true only when the WebView actually went back.
     */
    public boolean goBack() {
        if (mSourceView != null && mSourceView.canGoBack()) {
            // 判断是否错误页
            WebBackForwardList backForwardList = mSourceView.copyBackForwardList();
            int currentIndex = backForwardList == null ? 0 : backForwardList.getCurrentIndex();
            String url = mSourceView.getUrl();
            // 是否错误页面
            if (currentIndex <= 1
                    && url != null
                    && url.startsWith(DGAuthManager.getInstance().getAuthConfig().getErrorPageUrl())) {
                return false;
            }
            mSourceView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Saves the cache array and the whole PageStack under separate keys; onCreateView restores the
     * array, and getBridgePageModelProvider restores the stack lazily.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 保存path缓存
        PageStack modelProvider = getBridgePageModelProvider();
        SparseArray<NavigationPageInfo> array = modelProvider.getPageModelCache();
        outState.putSparseParcelableArray(KEY_PAGE_CONFIG_ARRAY, array);
        outState.putParcelable(KEY_PAGE_CONFIG_MODEL, modelProvider);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views are found first, initBridgeWebView needs navBar and
        // progressBar, and saved WebView state is restored after the clients are set.
        View view = inflater.inflate(R.layout.dg_fragment_bridge_web, container, false);
        mSourceView = view.findViewById(R.id.bridge_web_view);
        progressBar = view.findViewById(R.id.progressBar);
        navBar = view.findViewById(R.id.nav_bar);
        initBridgeWebView();
        initWebSetting();
        if (savedInstanceState != null) {
            mSourceView.restoreState(savedInstanceState);
            // The restored cache is written into the provider, which may itself have just been
            // rebuilt from the saved PageStack parcel.
            getBridgePageModelProvider().setPageModelCache(savedInstanceState.getSparseParcelableArray(KEY_PAGE_CONFIG_ARRAY));
        }
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast directly, so this fragment has to be attached to an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSourceView != null) {
            mSourceView.onResume();
            // pauseTimers and resumeTimers act on all WebViews in the process, so they are paired
            // with the lifecycle here.
            mSourceView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSourceView != null) {
            mSourceView.onPause();
            // After this, JavaScript timers in every WebView stop until resumeTimers is called.
            mSourceView.pauseTimers();
        }
    }

    /**
     * Tear-down order: timers are resumed because pauseTimers is process-wide, the page is
     * replaced with a blank one, loading and pending messages stop, the clients are detached, and
     * only then is the view destroyed. Clearing mSourceView makes the methods that check it return
     * early afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSourceView == null) {
            return;
        }
        mSourceView.resumeTimers();
        mSourceView.loadUrl("about:blank");
        mSourceView.stopLoading();
        Handler handler = mSourceView.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mSourceView.removeAllViews();
        mSourceView.setWebChromeClient(null);
        mSourceView.setWebViewClient(null);
        mSourceView.setTag(null);
        mSourceView.clearHistory();
        mSourceView.destroy();
        mSourceView = null;
    }

    @Nullable
    public Bitmap captureView(Boolean hasTopBar) {
        return null;
    }

    public void reload() {
        mSourceView.reload();
    }

    /**
     * Ignored when there is no WebView or no arguments. Otherwise it replaces the arguments and
     * loads their URL if one is present; an empty URL only updates the arguments.
     */
    public void updateArguments(Bundle args) {
        if (mSourceView == null || args == null) {
            return;
        }
        setArguments(args);
        String openUrl = args.getString("key_open_url");
        if (!TextUtils.isEmpty(openUrl)) {
            mSourceView.loadUrl(openUrl);
        }
    }

    /**
     * Extras are kept in the shared PageStack, the same object that is saved with the instance
     * state.
     */
    public void putExtra(@NonNull String key, @Nullable Object value) {
        getBridgePageModelProvider().putExtra(key, value);
    }

    @Nullable
    public Object getExtra(@NonNull String key) {
        return getBridgePageModelProvider().getExtra(key);
    }

    @Nullable
    public <T> T getExtra(String key, Class<T> clz) {
        return getBridgePageModelProvider().getExtraAs(key, clz);
    }

    @NonNull
    @Override
    public NavigationPageInfo pageConfig() {
        // Current page model, as last set by refresh().
        return getBridgePageModelProvider().getPageModel();
    }

    @Nullable
    public SparseArray<NavigationPageInfo> windowPageConfigs() {
        // Per-page model cache held by the PageStack; it is the array that is saved and restored
        // across recreation.
        return getBridgePageModelProvider().getPageModelCache();
    }

    /**
     * Reads the URL from the back-forward list, not from getUrl. For example, size 3 and index 2
     * gives item 2's URL, while an empty list (index -1) or an index at or past the size gives
     * null.
     */
    @Nullable
    public String getPageUrl() {
        if (mSourceView == null) {
            return null;
        } else {
            WebBackForwardList backForwardList = mSourceView.copyBackForwardList();
            int currentIndex = backForwardList == null ? 0 : backForwardList.getCurrentIndex();
            if (backForwardList != null && currentIndex >= 0 && backForwardList.getSize() > 0) {
                // 确保数组不越界
                if (backForwardList.getSize() > currentIndex) {
                    WebHistoryItem historyItem = backForwardList.getItemAtIndex(currentIndex);
                    return historyItem == null ? null : historyItem.getUrl();
                }
            }
            return null;
        }
    }

    public boolean isAllowBackPressed() {
        // Reads the flag from the current page model.
        return pageConfig().getPageInfo().isAllowBackPressed();
    }

    /**
     * Auth is cancelled before the activity finishes, so this notification still happens when the
     * activity is already finishing and finish is skipped.
     */
    public void close() {
        AuthUtils.cancelAuth(mActivity);
        if (this.mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    @NonNull
    public StringCallback2 getBridgeJSExecutor() {
        return mBridgeJSExecutor;
    }

    public void syncCookieToNative(List<String> cookieUrls) {
    }

    @Nullable
    public String pagePath() {
        // The page path is the current history URL, as computed by getPageUrl.
        return getPageUrl();
    }

    /**
     * Builds the error page URL with the failing URL as errurl and the description as errmsg, both
     * URL-encoded; URLEncoder turns a space into "+". An empty message leaves out errmsg. If the
     * charset is not supported, the raw URL is appended unencoded.
     */
    public void onPageError(int errCode, String errMsg, String url) {
        String errorPageUrl = DGAuthManager.getInstance().getAuthConfig().getErrorPageUrl() + "?errurl=";
        try {
            errorPageUrl += URLEncoder.encode(url, "utf-8");
            if (!TextUtils.isEmpty(errMsg)) {
                errorPageUrl += "&errmsg=" + URLEncoder.encode(errMsg, "utf-8");
            }
        } catch (UnsupportedEncodingException exception) {
            errorPageUrl += url;
        }
        if (mSourceView != null) {
            mSourceView.loadUrl(errorPageUrl);
        }
    }

    public boolean isScreenOrientationState() {
        return false;
    }

    public void onTitleChange(@Nullable String title) {
        String pureTitle = title;
        // Anything after the first "?" is cut off before the check; for example, "page?x=1" is
        // tested as "page".
        if (title != null && title.contains("?")) {
            // 去掉可能出现的参数
            String[] titleArr = title.split("\\?");
            pureTitle = titleArr[0];
        }
        // When the configured error page URL contains the cut title, the title is cleared in both
        // the bar and the model. Otherwise the full original title, query included, is shown and
        // stored; a null title also takes this branch.
        if (pureTitle != null && DGAuthManager.getInstance().getAuthConfig().getErrorPageUrl().contains(pureTitle)) {
            navBar.setTitle(null);
            pageConfig().getPageInfo().setTitleText(null);
        } else {
            navBar.setTitle(title);
            pageConfig().getPageInfo().setTitleText(title);
        }
    }

    @NonNull
    @Override
    public DGAuthNavigationBar getNavigationBar() {
        // Gives callers the navigation bar that refresh() configures.
        return navBar;
    }
}
