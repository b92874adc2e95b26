/*
 * Bridge handler for "startFaceAuth" that runs a liveness check asynchronously. It finds the
 * FragmentActivity behind the source's context and fails with INNER_CODE when there is none.
 * Otherwise it starts LivenessAuthHandler with the JSON parameter and relays its raw result
 * through onRawResult.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bratetia.auth.utils.DGActivityManager;

import org.json.JSONObject;

public class StartFaceAuthHandler extends BaseJsHandler<JSONObject> {

    @Override
    public @NonNull String getEventName() {
        return "startFaceAuth";
    }

    @Override
    public void handleWithCallback(@NonNull BridgeSource source, @NonNull JSONObject param, @NonNull HandlerCallback callback) {
        FragmentActivity gmrzActivity = DGActivityManager.findFragmentActivity(source.context());
        if (gmrzActivity == null) {
            callback.onError(AuthException.INNER_CODE, "FragmentActivity不存在");
            return;
        }
        new LivenessAuthHandler(gmrzActivity).startAuth(param, callback::onRawResult);
    }
}
