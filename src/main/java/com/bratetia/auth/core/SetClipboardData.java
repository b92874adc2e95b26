/*
 * Handles "setClipboardData" by putting the request's "data" string on the clipboard as plain text
 * labelled with the app's package name, and returns success with no payload.
 */
package com.bratetia.auth.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SetClipboardData extends BaseJsHandler {
    @NonNull
    @Override
    public String getEventName() {
        return "setClipboardData";
    }

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject paramJson = ((JSONObject) param);
        String data = paramJson.optString("data");
        ClipboardManager clipboard = (ClipboardManager) source.context().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        // optString yields an empty string for a missing key, so absent or empty data writes an
        // empty, unlabelled clip.
        if (TextUtils.isEmpty(data)) {
            clip = ClipData.newPlainText(null, "");
        } else {
            clip = ClipData.newPlainText(source.context().getPackageName(), data);
        }
        clipboard.setPrimaryClip(clip);
        return Result2.success(null);
    }
}
