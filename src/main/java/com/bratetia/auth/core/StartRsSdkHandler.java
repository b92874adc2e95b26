/*
 * Handles the "startRsSDKWithUserInfo" bridge event by starting the ESSC SDK from the current
 * FragmentActivity. It checks in order for an activity, a parameter object, the ESSC SDK class at
 * runtime and a requestBody object, and the first one missing ends the call with an error.
 * Otherwise it builds a sign URL and gives the SDK an EsscCallbackAdapter that forwards results to
 * callback.onRawResult.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bratetia.auth.utils.DGActivityManager;
import com.bratetia.auth.utils.Logger2;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import org.json.JSONObject;

public class StartRsSdkHandler extends BaseJsHandler<JSONObject> {

    @NonNull
    @Override
    public String getEventName() {
        return "startRsSDKWithUserInfo";
    }

    @Override
    public void handleWithCallback( @NonNull BridgeSource bridgeSource,  @NonNull JSONObject param,  @NonNull HandlerCallback callback) {
        FragmentActivity fragmentActivity = DGActivityManager.findFragmentActivity(bridgeSource.context());
        if (fragmentActivity == null){
            // A missing activity goes through onError with INNER_ERROR. The later failures use
            // onRawResult with success false and code -2.
            callback.onError(DGAuthCode.INNER_ERROR.code, "FragmentActivity不存在");
            return;
        }
        if(param == null){
            String msg = "param参数传递异常";
            callback.onRawResult(false,-2,msg, null);
            return;
        }
        try{
            // Class.forName checks whether the ESSC library is present at runtime before anything
            // calls it.
            Class.forName("hc.mhis.paic.com.essclibrary.EsscSDK");
        } catch (ClassNotFoundException e) {
            String msg = "load ESSC SDK error!";
            callback.onRawResult(false,-2,msg, null);
            Logger2.logInfo(msg);
            return;
        }

        JSONObject requestBody = param.optJSONObject("requestBody");
        if (requestBody == null) {
            callback.onRawResult(false,-2,"param参数传递异常", null);
            return;
        }
        // optString gives "" for a missing sign, so the URL then ends in "?". A sign of "abc"
        // gives the login URL followed by "?abc", with the bare value and no parameter name.
        String accessToken = requestBody.optString("sign");
        String signUrl = Biap.getInstance().getImpowerLogin() +"?"+accessToken;
        // The method reference adapts onRawResult to ResultWithStatusCallback, so an ESSC result
        // arrives as onRawResult(true, 0, "success", data).
        EsscCallbackAdapter esscCallbackAdapter = new EsscCallbackAdapter(callback::onRawResult);
        EsscSDK.getInstance().startSdk(fragmentActivity, signUrl, esscCallbackAdapter);

    }


}
