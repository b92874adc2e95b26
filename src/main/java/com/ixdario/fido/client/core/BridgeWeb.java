package com.ixdario.fido.client.core;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The WebView of a bridge page with its progress bar, settings, clients and js interfaces.
 */
public final class BridgeWeb {

    public final WebViewHolder webViewHolder;
    public final HttpBridge httpBridge;
    public final JsBridge jsBridge;
    public final Fullscreen fullscreen;
    public final ActivityLifecycle activityLifecycle;
    private final ProgressBar progressBar;

    private BridgeWeb(Builder builder) {
        Fragment fragment = builder.fragment;
        WebView webView = new WebView(fragment.requireContext());
        FrameLayout frame = new FrameLayout(fragment.requireContext());
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(fragment.requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        if (builder.progressColor != null) {
            progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(builder.progressColor));
        }
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                builder.progressHeight > 0 ? builder.progressHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams lp = builder.layoutParams != null ? builder.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.parent.addView(frame, builder.index, new ViewGroup.LayoutParams(lp.width, lp.height));

        if (builder.settings != null) {
            builder.settings.applySettings(webView);
        }
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        WebChromeClient chromeClient = builder.chromeClient != null ? builder.chromeClient : new DefaultChromeClient();
        if (chromeClient instanceof DefaultChromeClient) {
            ((DefaultChromeClient) chromeClient).bridgeWeb = this;
        }
        webView.setWebChromeClient(chromeClient);
        for (Map.Entry<String, Object> entry : builder.jsInterfaces.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        webViewHolder = new WebViewHolder(webView);
        httpBridge = new HttpBridge(webView);
        jsBridge = new JsBridge(webView);
        fullscreen = new Fullscreen(frame);
        activityLifecycle = new ActivityLifecycle(webView);
    }

    @NonNull
    public static Builder create(@NonNull Fragment fragment) {
        return new Builder(fragment);
    }

    void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * The pages before the current one.
     */
    @NonNull
    public List<WebHistoryItem> getHistory() {
        List<WebHistoryItem> items = new ArrayList<>();
        WebBackForwardList list = webViewHolder.webView.copyBackForwardList();
        for (int i = 0; i < list.getCurrentIndex(); i++) {
            items.add(list.getItemAtIndex(i));
        }
        return items;
    }

    /**
     * @return true when the page went back in its own history
     */
    public boolean goBack() {
        if (fullscreen.isCustomViewShowing()) {
            fullscreen.hide();
            return true;
        }
        WebView webView = webViewHolder.webView;
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class Builder {
        private final Fragment fragment;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private Integer progressColor;
        private int progressHeight;
        private BridgeWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient chromeClient;
        private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder attach(@NonNull ViewGroup parent, int index, @Nullable ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setProgressColor(int color, int height) {
            this.progressColor = color;
            this.progressHeight = height;
            return this;
        }

        public Builder setWebSettings(@Nullable BridgeWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebViewClient(@Nullable WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(@Nullable WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public Builder addJsInterface(@NonNull String name, @NonNull Object jsInterface) {
            jsInterfaces.put(name, jsInterface);
            return this;
        }

        /**
         * Settings and clients not given take their defaults.
         */
        public Builder useDefaults() {
            if (settings == null) {
                settings = new DefaultSettings();
            }
            if (webViewClient == null) {
                webViewClient = new DefaultBase();
            }
            if (chromeClient == null) {
                chromeClient = new DefaultChromeClient();
            }
            return this;
        }

        public BridgeWeb build() {
            return new BridgeWeb(this);
        }
    }

    public static final class WebViewHolder {
        public final WebView webView;

        WebViewHolder(WebView webView) {
            this.webView = webView;
        }
    }

    /**
     * Loads pages into the WebView.
     */
    public static final class HttpBridge {
        private final WebView webView;

        HttpBridge(WebView webView) {
            this.webView = webView;
        }

        /**
         * Loads {@code url} in place of the current page.
         */
        public void loadUrl(@NonNull String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }
    }

    /**
     * Runs scripts in the page.
     */
    public static final class JsBridge {
        private final WebView webView;

        JsBridge(WebView webView) {
            this.webView = webView;
        }

        public void evaluateJs(@Nullable String script, @Nullable android.webkit.ValueCallback<String> callback) {
            if (script != null) {
                webView.evaluateJavascript(script, callback);
            }
        }
    }

    /**
     * The fullscreen (custom) view a page shows, e.g. a video.
     */
    public static final class Fullscreen {
        private final ViewGroup frame;
        private View customView;
        private WebChromeClient.CustomViewCallback callback;

        Fullscreen(ViewGroup frame) {
            this.frame = frame;
        }

        public boolean isCustomViewShowing() {
            return customView != null;
        }

        void show(View view, WebChromeClient.CustomViewCallback callback) {
            hide();
            this.customView = view;
            this.callback = callback;
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void hide() {
            if (customView != null) {
                frame.removeView(customView);
                customView = null;
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
            }
        }
    }

    /**
     * Passes the host's lifecycle on to the WebView.
     */
    public static final class ActivityLifecycle {
        private final WebView webView;

        ActivityLifecycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            webView.destroy();
        }
    }
}
