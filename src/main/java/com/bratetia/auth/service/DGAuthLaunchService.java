/*
 * Declares the service that opens a micro application from a Context and returns results to an
 * Object-typed callback. One overload takes the jump address, extra JSON data and a needRsp flag
 * separately. The other receives a single params JSONObject. Both may throw JSONException.
 */
package com.bratetia.auth.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public interface DGAuthLaunchService extends IDGAuthService {
    /**
     * 微应用跳转
     *
     * @param context  activity
     * @param scheme   跳转地址（data.url）
     * @param callback 回调
     */
    void openApplication(@NonNull Context context, @Nullable String scheme, @NonNull JSONObject extraDataJson, boolean needRsp, @NonNull IDGAuthServiceCallback<Object> callback) throws JSONException;

    void openApplication(@NonNull Context context, @NonNull JSONObject params, @NonNull IDGAuthServiceCallback<Object> callback) throws JSONException;
}
