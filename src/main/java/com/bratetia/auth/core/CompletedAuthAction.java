/*
 * Handles the completedAuth bridge event. It reads the nested data object from the JS parameter
 * and ends auth, either directly or after exchanging an authorization code for a token, depending
 * on the session's login mode.
 */
package com.bratetia.auth.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.utils.DGActivityManager;

import org.json.JSONObject;

/**
 * 完成认证 {@link BaseJsHandler}
 */
public class CompletedAuthAction extends BaseJsHandler {

    @NonNull
    @Override
    public String getEventName() {
        return "completedAuth";
    }

    @Override
    public void handleWithCallback(@NonNull BridgeSource source, @NonNull Object param, @NonNull HandlerCallback callback) {
        JSONObject paramObj = (JSONObject) param;
        Activity activity = DGActivityManager.findActivity(source.context());
        JSONObject data = paramObj.optJSONObject("data");
        // A missing activity or data object ends the call silently, and the callback is not
        // invoked on this path.
        if (activity == null || data == null) {
            return;
        }
        String loginMode = ((AuthSession) AuthSdkManager.getInstance().getAuthSession()).getLoginMode();
        // pkce and ytoken need a code at data.data.code, so {"data":{"data":{"code":"abc"}}}
        // yields code abc; any other mode passes data straight to finishAuth.
        if (TextUtils.equals("pkce", loginMode) || TextUtils.equals("ytoken", loginMode)) {
            JSONObject dataObj = data.optJSONObject("data");
            if (dataObj == null || TextUtils.isEmpty(dataObj.optString("code"))) {
                callback.onError(DGAuthCode.INVALID_PARAMETER_TYPE.code, "参数错误，code不存在");
                return;
            }
            String codeVerifier = ((AuthSession) AuthSdkManager.getInstance().getAuthSession()).getCodeVerifier();
            String code = dataObj.optString("code");
            // Both token calls share this adapter, so a success finishes auth and a failure goes
            // back to the JS callback with its data.
            CallbackAdapter2 tokenCallback = new CallbackAdapter2(this, callback);
            TokenService tokenService = AuthSdkManager.getInstance().getTokenService();
            if (TextUtils.equals("pkce", loginMode)) {
                tokenService.fetchAccessToken(codeVerifier, code, tokenCallback);
            } else {
                tokenService.fetchYrzToken(codeVerifier, code, tokenCallback);
            }

        } else {
            AuthSdkManager.getInstance().finishAuth(DGAuthCode.SUCCESS.code, "success", data);
        }
    }
}
