/*
 * Handles the page's makePhoneCall event by opening the dialer with the number filled in; no call
 * is placed. The parameter must be a JSONObject with a phoneNumber entry.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MakePhoneCallAction extends BaseJsHandler {

    @Override
    @Nullable
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject jsData = (JSONObject) param;
        String phoneNumber = jsData.optString("phoneNumber");
        if (TextUtils.isEmpty(phoneNumber)) return Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code,  "phoneNumber不可为空");
        // The number is URI-encoded so characters such as '#' stay part of the tel: URI. NEW_TASK
        // lets the dialer start from a context that is not an activity.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + Uri.encode(phoneNumber)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        source.context().startActivity(intent);
        return Result2.success(null);
    }

    @Override
    @NonNull
    public String getEventName() {
        return "makePhoneCall";
    }
}
