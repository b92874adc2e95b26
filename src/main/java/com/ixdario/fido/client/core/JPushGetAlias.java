package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bratetia.module.bridge.DGBridgeCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge action returning the push alias to the caller as {"alias": value}.
 */
public class JPushGetAlias extends AbstractBridgeFunction<JSONObject> {

    @Override
    @NonNull
    public String getActionName() {
        return "jpushGetAlias";
    }

    @Override
    public void handle(@NonNull EventHostContext eventHostContext,
            @NonNull final JSONObject jsonObject, @NonNull final BridgeCallback bridgeCallback) {
        PushClient.instance().requestAlias(new StatusCallback() {
            
            @Override
            public void onMessage(String message) {
                StatusCallbacks.handleMessage(this, message);
            }

            
            @Override
            public void onWarning(String aliasOrRegId) {
                Map<String, String> params = new HashMap<>();
                params.put("alias", aliasOrRegId);
                bridgeCallback.onSuccess(new JSONObject(params));
            }

            
            @Override
            public void onComplete() {
                StatusCallbacks.handleComplete(this);
            }

            
            @Override
            public void onProgress(int index) {
                bridgeCallback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(),
                        DGBridgeCode.INNER_ERROR.getErrMsg());
            }
        });
    }
}
