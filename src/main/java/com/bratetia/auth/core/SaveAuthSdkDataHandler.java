/*
 * Bridge handler for "saveAuthSDKData". It casts the parameter to a JSONObject, passes its "data"
 * object (null when absent or not an object) to AppUtils.saveSdkData, and reports success.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import com.bratetia.auth.utils.AppUtils;

import org.json.JSONObject;

public class SaveAuthSdkDataHandler extends BaseJsHandler {

    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject data=(JSONObject)param;
        AppUtils.saveSdkData(data.optJSONObject("data"));
        return  Result2.success(null);
    }

    @Override
    public @NonNull String getEventName() {
        return "saveAuthSDKData";
    }
}
