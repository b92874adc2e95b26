/*
 * A WebView set up for the JS bridge: every constructor runs initSettings, which configures
 * JavaScript, storage, caching, zoom and a user agent that carries the bridge and app identity.
 * Script from any thread goes through evaluateJs, which moves execution to the main looper before
 * runJs strips a "javascript:" prefix and evaluates it. The view exposes an IMPBridgeSource and
 * its Context to the bridge. onMeasure caps the height when maxHeight is set.
 */
package com.bratetia.module.bridge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.bridge.api.core.BridgeConfig;
import lib.bridge.api.core.IMPBridgeSource;
import lib.bridge.api.core.IMPBridgeView;
import lib.common.log.core.Logger;
import lib.util.app.info.helper.AppInfoUtils;

/**
 * description:桥接用 WebView
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements IMPBridgeView {

    /**
     * Bridge source set through setIMPBridgeSource and returned by getMpBridgeSource; it stays
     * null until set.
     */
    public IMPBridgeSource bridgeSource;

    /**
     * 最大高度，-1 表示不限制
     */
    public int maxHeight = -1;

    public BridgeWebView(@NonNull Context context) {
        super(context);
        initSettings();
    }

    public BridgeWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BridgeWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * Called from every constructor, so each instance gets the same settings whether it is built
     * in code or inflated from XML.
     */
    public final void initSettings() {
        // 取消滚动条
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // 取消长按事件
        setLongClickable(false);

        WebSettings settings = getSettings();
        // https页面不加载 http 脚本等主动内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 启用 JavaScript
        settings.setJavaScriptEnabled(true);

        // 禁用缩放
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);

        // 隐藏缩放控件
        settings.setDisplayZoomControls(false);

        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or
        // cross-origin content.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 防止系统调用时放大字体
        settings.setTextZoom(100);

        // 默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置webView缓存可用
        settings.setAppCacheEnabled(true);
        // The cache directory is "webcache" under the app's private files directory.
        settings.setAppCachePath(getContext().getFilesDir() + "/webcache");

        // 关闭“保存密码”
        settings.setSavePassword(false);

        settings.setLoadsImagesAutomatically(true);

        // 支持 DomStorage
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setAllowUniversalAccessFromFileURLs(false);

        //调试版本打开web页面调试
        WebView.setWebContentsDebuggingEnabled(
                (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //设置UA
        String defaultUa = WebSettings.getDefaultUserAgent(getContext());
        //拼接UA
        String ua = BridgeConfig.INSTANCE.customUserAgent;
        // A non-empty custom agent replaces only the bridge suffix. The system default agent is
        // still prepended on the line that sets the agent string.
        if (TextUtils.isEmpty(ua)) {
            // 应用名，未配置时使用包名
            String nativeAppName = BridgeConfig.INSTANCE.appName;
            if (TextUtils.isEmpty(nativeAppName)) {
                nativeAppName = getContext().getPackageName();
            }
            // Example: with an empty custom agent and an empty appName, the suffix becomes
            // "DGBridge/<bridgeVersion> <packageName>/<versionName>(<versionCode>)
            // Language/<language>".
            ua = String.format(
                    "DGBridge/%s %s/%s(%s) Language/%s",
                    BridgeConfig.INSTANCE.bridgeVersion,
                    nativeAppName,
                    AppInfoUtils
                            .getAppVersionName(getContext()),
                    AppInfoUtils
                            .getAppVersionCode(getContext()),
                    AppInfoUtils
                            .getLanguage());
        }
        // The final agent is the system default, one space, then the custom or built suffix.
        settings.setUserAgentString(defaultUa + " " + ua);
        // 允许无需用户手势播放媒体
        getSettings().setMediaPlaybackRequiresUserGesture(false);

        // 设置 AcceptThirdPartyCookies
        try {
            // Exceptions here are only logged, so construction still completes and the view works
            // without the third-party cookie setting.
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptThirdPartyCookies(this, true);
        } catch (Exception e) {
            Logger.error(e, "设置Cookie错误");
        }
    }

    public final void runJs(String js) {
        try {
            // evaluateJavascript takes bare script, so "javascript:foo()" becomes "foo()".
            // Exceptions are logged rather than thrown to the caller.
            if (js != null && js.startsWith("javascript:")) {
                js = js.substring("javascript:".length());
            }
            Logger.debug("执行JS:%s", js);
            this.evaluateJavascript(js, null);
        } catch (Exception e) {
            Logger.error(e, "执行JS");
        }
    }

    /**
     * 执行js
     */
    @Override
    public void evaluateJs(String js) {
        // Null or empty script is ignored before any thread switch.
        if (TextUtils.isEmpty(js)) {
            return;
        }
        //在主线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runJs(js);
        } else {
            // WebView calls must run on the UI thread, so calls from other threads are posted to
            // the view's message queue and run later.
            this.post(() -> runJs(js));
        }
    }

    @Override
    public IMPBridgeSource getMpBridgeSource() {
        return bridgeSource;
    }

    public void setIMPBridgeSource(IMPBridgeSource bridgeSource) {
        this.bridgeSource = bridgeSource;
    }

    @NonNull
    @Override
    public Context getBridgeContext() {
        return getContext();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any maxHeight of 0 or more caps the height, while -1 or lower leaves it free. Example:
        // with maxHeight 300, a measured 800 becomes 300 and a measured 200 stays 200.
        if (maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
