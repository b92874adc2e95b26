/*
 * Turns the share service's mini-program result into a bridge reply and stores it as the last jump
 * response. A null or empty response is reported as plain success and clears the stored response.
 * Otherwise errCode, errMsg and extMsg are sent back as a JSONObject.
 */
package com.bratetia.auth.core;

import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.param.MiniProgramResp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class NavigateMiniProgramCallback extends BaseServiceCallback {

    final HandlerCallback resultCallback;

    @Override
    public void success(@Nullable Object obj) {
        MiniProgramResp resp = (MiniProgramResp) obj;
        if (resp == null || resp.isEmpty()) {
            DGAuthManager.getInstance().setLastJumpRspData(null);
            resultCallback.onSuccess();
            return;
        }

        Map<String, Object> data=new HashMap<>();
        data.put("errCode", resp.getErrCode());
        data.put("errMsg", resp.getErrMsg());
        data.put("extMsg", resp.getExtMsg());
        // The reply is sent before the map is stored; the stored value is the map itself, not the
        // JSONObject built from it.
        resultCallback.onData(new JSONObject(data));
        DGAuthManager.getInstance().setLastJumpRspData(data);
    }

    @Override
    public void fail(int code, @Nullable String msg, @Nullable Object data) {
        super.fail(code, msg, data);
        // The failure data is stored even when null, which clears any earlier response.
        DGAuthManager.getInstance().setLastJumpRspData(data);
    }

    public NavigateMiniProgramCallback(final NavigateMiniProgramAction outer, HandlerCallback callback, final HandlerCallback resultCallback) {
        super(callback);
        this.resultCallback = resultCallback;
    }
}
