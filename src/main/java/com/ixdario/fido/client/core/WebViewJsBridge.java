/*
 * Runs JavaScript in a WebView. invokeFunction turns a function name and string arguments into a
 * javascript: call string, and every evaluation goes through evaluateOnMainThread, which moves to
 * the main looper when needed. Callers that want a ResultCallback rather than a ValueCallback use
 * evaluateWithCallback, which adapts one to the other.
 */
package com.ixdario.fido.client.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Web 页面桥接的默认实现，基于 {@link WebView#evaluateJavascript(String, android.webkit.ValueCallback)}。
 */
public class WebViewJsBridge implements JsBridge3 {
    /** 日志 Tag。 */
    public static final String TAG = "id0";

    public final WebView webView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewJsBridge(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void dispatch(String script) {
        JsBridgeDefaults.dispatch(this, script);
    }

    @Override
    public void invoke(String functionName, String... param) {
        // Passes a null callback, so the script result is discarded.
        invokeFunction(functionName, null, param);
    }

    @Override
    public void evaluateWithCallback(String script, ResultCallback callback) {
        evaluateOnMainThread(script, value -> notifyResult(callback, value));
    }

    @Override
    public void invokeFunction(String functionName, final ValueCallback<String> callback, String... args) {
        StringBuilder builder = new StringBuilder("javascript:" + functionName);
        // A null or empty argument list yields an empty call, such as javascript:foo().
        if (args == null || args.length == 0) {
            builder.append("()");
            evaluateOnMainThread(builder.toString(), callback);
            return;
        }

        builder.append("(");
        builder.append(buildArgs(args));
        builder.append(")");
        evaluateOnMainThread(builder.toString(), callback);
    }

    public final String buildArgs(String... args) {
        StringBuilder argsString = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // Arguments that isRawValue rejects are wrapped in double quotes, and accepted ones
            // are inserted as they are; two rejected arguments x and y come out as "x" , "y".
            if (!StringUtils2.isRawValue(arg)) {
                argsString.append("\"").append(arg).append("\"");
            } else {
                argsString.append(arg);
            }

            if (i != args.length - 1) { // 最后一个参数不加分隔符
                argsString.append(" , ");
            }
        }
        return argsString.toString();
    }

    public final void evaluateOnMainThread(String script, ValueCallback<String> callback) {
        // WebView must be used on its UI thread, so calls from other threads are posted to a
        // Handler on the main looper and run later, not before this method returns.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(() -> evaluateOnWebView(script, callback));
            return;
        }
        webView.evaluateJavascript(script, callback);
    }

    private void evaluateOnWebView(String script, ValueCallback callback) {
        webView.evaluateJavascript(script, callback);
    }

    public static void notifyResult(ResultCallback callback, String value) {
        if (callback != null) {
            callback.onResult(value);
        }
    }
}
