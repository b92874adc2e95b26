/*
 * Handles preventScreenshot by adding FLAG_SECURE to the window of the source's context, which
 * blocks screenshots of that window. It succeeds only when the context is an Activity with a
 * window, and otherwise fails with INNER_ERROR; nothing here clears the flag.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PreventScreenshotAction extends BaseJsHandler {

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object originParam) {
        JSONObject param = (JSONObject) originParam;
        if (source.context() instanceof Activity) {
            Window window = ((Activity) source.context()).getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                return Result2.success(null);
            }
        }
        return Result2.failure(DGAuthCode.INNER_ERROR.code, "fail");
    }

    @NonNull
    @Override
    public String getEventName() {
        return "preventScreenshot";
    }
}
