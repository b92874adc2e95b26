/*
 * Handles openWindow. A missing or empty url fails with INVALID_PARAMETER_TYPE, since optString
 * returns an empty string for a missing key. With type 1 the url is opened as a URI through
 * AppUtils; any other type, including the default 0, starts DGAuthWebActivity with the url under
 * key_open_url.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.ui.DGAuthWebActivity;
import com.bratetia.auth.utils.AppUtils;

import org.json.JSONObject;

public class OpenWindowAction extends BaseJsHandler {

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object originParam) {
        JSONObject param = (JSONObject) originParam;
        String url = param.optString("url");
        int type = param.optInt("type", 0);
        Result2 result;
        if (TextUtils.isEmpty(url)) {
            result = Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "url不可为空");
        } else {
            boolean success;
            if (type == 1) {
                Context context = source.context();
                try {
                    // Any exception from parsing or opening counts as a failure result instead of
                    // leaving handle.
                    success = AppUtils.openAppByUri(context, Uri.parse(url));
                } catch (Exception e) {
                    success = false;
                }
            } else {
                Intent intent = new Intent(source.context(), DGAuthWebActivity.class);
                intent.putExtra("key_open_url", url);
                source.context().startActivity(intent);
                // This branch counts as success once startActivity returns.
                success = true;
            }

            if (success) {
                result = Result2.success(null);
            } else {
                // The failure message carries the url that could not be opened.
                result = Result2.failure(DGAuthCode.INNER_ERROR.code, "无法处理该地址:" + url);
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String getEventName() {
        return "openWindow";
    }
}
