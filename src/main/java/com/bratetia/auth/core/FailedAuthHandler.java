/*
 * Handles the "failedAuth" bridge event. When the bridge context resolves to an Activity, it ends
 * the auth flow through AuthSdkManager with an error code and message taken from the parameter
 * object, then returns a success result with no data. When there is no Activity it returns null
 * and does not finish the auth flow.
 */
package com.bratetia.auth.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.utils.DGActivityManager;

import org.json.JSONObject;

public class FailedAuthHandler extends BaseJsHandler<JSONObject> {
    @NonNull
    @Override
    public String getEventName() {
        return "failedAuth";
    }

    @Nullable
    @Override
    public Result2 handle( @NonNull BridgeSource bridgeSource,  @NonNull JSONObject param) {
        // 存在Activity
        Activity activity = DGActivityManager.findActivity(bridgeSource.context());
        if(activity != null) {
            // A missing or non-numeric errCode falls back to INVALID_PARAMETER_TYPE's code, and a
            // missing errMsg falls back to a default failure text. The whole param object is
            // passed on as well.
            int errCode = param.optInt("errCode", DGAuthCode.INVALID_PARAMETER_TYPE.code);
            String errMsg = param.optString("errMsg", "业务返回失败结果");
            AuthSdkManager.getInstance().finishAuth(errCode, errMsg, param);
            return Result2.success(null);
        }
        return null;
    }
}
