package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bratetia.module.bridge.DGBridgeCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge action returning the push alias to the caller as {"alias": value}.
 */
public class JPushGetAlias implements BridgeFunction<JSONObject> {

    @Override
    @NonNull
    public String getId() {
        return "jpushGetAlias";
    }

    @Override
    public void execute(@NonNull BridgeSource source,
            @NonNull final JSONObject jsonObject, @NonNull final BridgeCallback bridgeCallback) {
        PushNotifier.requestAlias(source.context(), new StatusCallback() {
            
            @Override
            public void onMessage(String message) {
            }

            
            @Override
            public void onWarning(String aliasOrRegId) {
                Map<String, String> params = new HashMap<>();
                params.put("alias", aliasOrRegId);
                bridgeCallback.onSuccess(new JSONObject(params));
            }

            
            @Override
            public void onComplete() {
            }

            
            @Override
            public void onProgress(int index) {
                bridgeCallback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(),
                        DGBridgeCode.INNER_ERROR.getErrMsg());
            }
        });
    }
}
