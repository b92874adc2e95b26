/*
 * Bridges screenshot detection to the JavaScript side: the first handle call creates and starts a
 * ScreenshotObserver and registers a lifecycle callback on the source's UI controller. Each
 * captured path goes through dispatchShot, which wraps it as {"shotPath": path} and dispatches an
 * onScreenshot event through the source's event controller. The lifecycle callback stops
 * observation on onPause and starts it again on onActivate.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 截屏事件插件：监听截屏，并通过 onScreenshot 事件回传截图路径
 */
public class ScreenshotPlugin extends JsCallbackHandler<JSONObject> {
    /**
     * Null until the first handle call and reused after that, so its listener stays bound to the
     * first call's source.
     */
    public ScreenshotObserver screenshotObserver;
    public LifecycleCallback lifecycleListener;

    @Override
    public void handle(@NonNull BridgeSource source, @NonNull JsCallbackHandler.JsCall<JSONObject> call,
                    @NonNull BridgeCallback callback) throws IOException,
            InterruptedException, JSONException {
        super.handle(source, call, callback);
        if (screenshotObserver == null) {
            screenshotObserver = ScreenshotObserver.getInstance(source.context());
            screenshotObserver.setListener(path -> dispatchShot(source, path));
            screenshotObserver.start();
        }

        // Registered only once; its callbacks rely on screenshotObserver, which the block above
        // has already set.
        if (lifecycleListener == null) {
            lifecycleListener = new LifecycleCallback() {
                @Override
                public void onActivate(@Nullable Object param) {
                    screenshotObserver.start();
                }

                @Override
                public void onDestroy() {
                    LifecycleHelper.onDestroy(this);
                }

                @Override
                public void onDestroyView() {
                    LifecycleHelper.onDestroyView(this);
                }

                @Override
                public void onPause() {
                    screenshotObserver.stop();
                }

                @Override
                public void onStart() {
                    LifecycleHelper.onStart(this);
                }

                @Override
                public void onStop() {
                    LifecycleHelper.onStop(this);
                }
            };
            source.uiController().registerSourceLifecycleCallback(lifecycleListener);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "onScreenshot";
    }

    private void dispatchShot(BridgeSource source, String path) {
        // A null path is sent as an empty string, so the event always carries shotPath.
        if (path == null) {
            path = "";
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("shotPath", path);
        source.eventController().dispatchEvent(source, getName(), mapToJson(data));
    }
}
