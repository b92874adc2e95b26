/*
 * Declares the operations a web view host must provide. They cover adding content views, handling
 * requests with an md5 and a LoadCallback, restoring state from a Bundle, loading or posting with
 * header maps, evaluating JavaScript, choosing files, text prompts, creating windows, navigation,
 * pausing and resuming, posting tasks, timed retries, and invokeMethod, which takes a name and a
 * Bundle.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.HashMap;

public interface WebViewCallbacks {

    void addContentView(View view, ViewGroup.LayoutParams params);
    boolean handleRequest(WebViewApi2 view, String url, String md5, LoadCallback quota);

    void restoreState(WebViewApi2 view, WebViewApi.HitTestResult hitTest, Bundle bundle);

    /**
     * Interface fields are implicitly public static final, so these three ints, -3, -2 and -1, are
     * compile-time constants shared by every implementation.
     */
    int RESULT_NEG_THREE = -3;
    int RESULT_NEG_TWO = -2;

    int RESULT_NEG_ONE = -1;

    boolean postTask(Runnable task);

    void bindClient(WebViewApi2 view, WebViewApi.HitTestResult hitTest);

    void postWithHeaders(WebViewApi2 view, HashMap<String, String> headers);

    void setTimeout(long timeout);

    void clearCache();

    void clearHistory();

    void loadWithHeaders(WebViewApi2 view, HashMap<String, String> headers);

    void openFileChooser(ValueCallback<Uri[]> callback, String accept, String capture);

    boolean promptInput(ValueCallback<String> callback, String message, String startSuffix, String hint, String defaultInput,  String endSuffix, boolean onlyDefault);

    void onTitleChanged(String title);

    boolean onCreateWindow(String first, String second, String third, boolean flag, Message message);

    void setState(int state);

    Context getContext();

    void evaluate(String js);

    void attachClient(WebViewApi2 view);

    void resume();

    void goBack();

    void reload();

    boolean scheduleRetry(String text, long time, DelayConstants delay);

    void pause();

    void setHeaders(HashMap<String, String> headers);

    Object getSettings();

    void detach(WebViewApi2 view);

    void stopLoading();

    Object invokeMethod(String name, Bundle params);

    View getView();
}
