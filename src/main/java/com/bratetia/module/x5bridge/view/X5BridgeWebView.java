/*
 * A WebView subclass that configures itself on construction and acts as an IMPBridge, handing out
 * its host context, a settable bridge source and a way to run JavaScript from any thread. Every
 * constructor calls initWebSettings after super. That method turns off scrollbars, zoom and
 * long-press, and turns on JavaScript, DOM storage, databases and app cache. It also appends a
 * configured or generated suffix to the default user agent. evaluateJavascriptOnMainThread hands
 * scripts to runJavascript, and onMeasure clips the height whenever maxHeight is non-negative.
 */
package com.bratetia.module.x5bridge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import common.util.android.app.info.DeviceInfo;
import common.bridge.mp.api.BridgeConfig;
import common.bridge.mp.api.IMPBridge;
import common.bridge.mp.api.IMPBridgeSource;
import common.log.core.impl.Logger;

/**
 * Wrapper for Bridge webview
 */
@SuppressLint("SetJavaScriptEnabled")
public class X5BridgeWebView extends WebView implements IMPBridge {

    /**
     * A value of -1 means no cap, because onMeasure only clips when this is above -1. A value of 0
     * therefore collapses any non-empty measurement to zero height.
     */
    public int maxHeight = -1;

    /**
     * This is null until setIMPBridgeSource is called, and getMpBridgeSource returns it as is.
     */
    public IMPBridgeSource bridgeSource;

    public X5BridgeWebView(@NonNull Context context) {
        super(context);
        // Each constructor repeats this call so that every instance gets the same settings,
        // whichever inflation path created it.
        initWebSettings();
    }

    public X5BridgeWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    public X5BridgeWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebSettings();
    }

    ///////////////////////////////////////////////////////////////////////////
    // IMPBridge
    ///////////////////////////////////////////////////////////////////////////
    public void setIMPBridgeSource(IMPBridgeSource source) {
        this.bridgeSource = source;
    }

    @Override
    public IMPBridgeSource getMpBridgeSource() {
        return bridgeSource;
    }

    @NonNull
    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void evaluateJavascriptOnMainThread(String js) {
        // A null or empty script is dropped without logging and never reaches runJavascript.
        if (TextUtils.isEmpty(js)) {
            return;
        }

        // On the main looper the script runs synchronously. From any other thread it is posted to
        // the view's queue, so it runs later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runJavascript(js);
        } else {
            // run on main thread
            post(() -> runJavascript(js));
        }
    }

    /**
     * Init webview setting
     */
    public final void initWebSettings() {
        // The extension can be null, in which case only the view-level scrollbar flags below are
        // applied.
        IX5WebViewExtension x5WebViewExtension = getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setHorizontalScrollBarEnabled(false);
            x5WebViewExtension.setVerticalScrollBarEnabled(false);
        }

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        setLongClickable(false);

        WebSettings localWebSettings = getSettings();
        //支持js
        localWebSettings.setJavaScriptEnabled(true);

        //禁用放缩
        localWebSettings.setSupportZoom(false);
        localWebSettings.setDisplayZoomControls(false);
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setDisplayZoomControls(false);

        // Plain file loads are allowed, but scripts in file URLs may not read other file or
        // cross-origin content.
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setAllowFileAccessFromFileURLs(false);
        localWebSettings.setAllowUniversalAccessFromFileURLs(false);
        localWebSettings.setTextZoom(100);

        localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        localWebSettings.setAppCacheEnabled(true);
        // The cache directory lives under the app's internal files directory, for example
        // <filesDir>/webcache.
        localWebSettings.setAppCachePath(getContext().getFilesDir() + "/webcache");

        localWebSettings.setSavePassword(false);
        localWebSettings.setLoadsImagesAutomatically(true);

        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setDatabaseEnabled(true);

        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setUseWideViewPort(true);

        // 开启web调试模式
        WebView.setWebContentsDebuggingEnabled(
                (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // set userAgent
        String u = BridgeConfig.UserAgentInfo.userAgentExtra;
        // The configured or generated suffix is appended to this default after one space. For
        // example, an extra of "Foo/1" yields "<default> Foo/1".
        String def = WebSettings.getDefaultUserAgent(getContext());

        // With no configured extra, the suffix is built from the SDK version, the app name, the
        // version name, the version code in parentheses and the language. An empty app name falls
        // back to the package name, giving "DGBridge/<sdk> com.example.app/<name>(<code>)
        // Language/<lang>".
        if (TextUtils.isEmpty(u)) {
            String n = BridgeConfig.UserAgentInfo.appName;
            if (TextUtils.isEmpty(n)) {
                n = getContext().getPackageName();
            }
            u = String.format("DGBridge/%s %s/%s(%s) Language/%s",
                    BridgeConfig.UserAgentInfo.sdkVersion, n,
                    DeviceInfo.getVersionName(getContext()),
                    DeviceInfo.getVersionCode(getContext()),
                    DeviceInfo.getLanguage());
        }

        localWebSettings.setUserAgentString(def + " " + u);
        getSettings().setMediaPlaybackRequiresUserGesture(false);

        // A failure here is only logged, so construction still finishes.
        try {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        } catch (Exception e) {
            Logger.error(e, "设置Cookie错误");
        }
    }

    /**
     * A webview callback.
     * Caps the measured height at maxHeight when one is set.
     */
    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        // For example, a measured height of 800 with maxHeight 500 becomes 500, while a measured
        // height of 300 is left unchanged. The width is never altered.
        if (this.maxHeight > -1 && getMeasuredHeight() > this.maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), this.maxHeight);
        }
    }

    /**
     * Set maximum webview height
     *
     * @param maxHeight maximum webview height
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Execute javascript
     */
    public final void runJavascript(String js) {
        // The "javascript:" prefix is stripped because evaluateJavascript takes bare script, so
        // "javascript:foo()" runs as "foo()". Any exception is logged and not rethrown.
        try {
            if (js != null && js.startsWith("javascript:")) {
                js = js.substring("javascript:".length());
            }
            Logger.info("执行JS:%s", js);
            evaluateJavascript(js, null);
        } catch (Exception e) {
            Logger.error(e, "执行JS");
        }
    }
}
