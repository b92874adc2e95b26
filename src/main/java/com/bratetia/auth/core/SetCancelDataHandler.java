/*
 * Bridge handler for "setCancelData" that saves the parameter's "data" object, as JSON text, in
 * the preference key_auth_cancel_data and then reports success.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import com.bratetia.auth.utils.AppUtils;

import org.json.JSONObject;

public class SetCancelDataHandler extends BaseJsHandler {

    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject data=(JSONObject)param;
        JSONObject cancelData=data.optJSONObject("data");
        // A missing or non-object "data" field passes null to savePref instead of a string.
        AppUtils.savePref("key_auth_cancel_data",cancelData==null?null:cancelData.toString());
        return  Result2.success(null);
    }

    @Override
    public @NonNull String getEventName() {
        return "setCancelData";
    }
}
