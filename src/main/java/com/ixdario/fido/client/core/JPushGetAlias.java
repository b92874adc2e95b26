/*
 * Bridge function, exposed under the id "jpushGetAlias", that asks PushNotifier for the current
 * push alias and answers the caller asynchronously. Its JSON input is not read. Only two of the
 * four status callbacks reach the bridge: onAliasGot returns {"alias": value}, and onAliasFailed
 * reports the bridge's inner-error code and message. The set and delete callbacks do nothing.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bratetia.module.bridge.DGBridgeCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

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
            public void onAliasSet(String alias) {
            }

            
            @Override
            public void onAliasGot(String alias) {
                Map<String, String> params = new HashMap<>();
                params.put("alias", alias);
                bridgeCallback.onSuccess(new JSONObject(params));
            }

            
            @Override
            public void onAliasDeleted() {
            }

            
            @Override
            public void onAliasFailed(int sequence) {
                // The failure sequence number is not passed on; every failure is reported as the
                // same inner error.
                bridgeCallback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(),
                        DGBridgeCode.INNER_ERROR.getErrMsg());
            }
        });
    }
}
