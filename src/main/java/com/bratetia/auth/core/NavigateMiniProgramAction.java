/*
 * Handles navigateToMiniProgram: it reads the target id, path, extra data and type from the page's
 * data object, passes them to the host's share service, and replies through the given callback.
 * Without a registered share service it reports NOT_YET_IMPLEMENTED, and with an empty id it
 * reports NON_EMPTY_PARAMETER.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.service.DGAuthShareService;

import org.json.JSONObject;

public class NavigateMiniProgramAction extends BaseJsHandler {

    @Override
    public void handleWithCallback(@NonNull BridgeSource source, @NonNull Object param, @NonNull HandlerCallback callback) {
        JSONObject jsData = (JSONObject) param;
        // The last jump response is cleared before any check, so a request that fails early leaves
        // no earlier response behind.
        DGAuthManager.getInstance().setLastJumpRspData(null);
        DGAuthShareService shareService = AuthSdkManager.getInstance().getService(DGAuthShareService.class);
        if (shareService == null) {
            DGAuthCode statusCode = DGAuthCode.NOT_YET_IMPLEMENTED;
            callback.onError(statusCode.code, statusCode.msg);
            return;
        }
        JSONObject _data = jsData.optJSONObject("data");
        // optString gives "" for a missing key, so the check below rejects a missing data object
        // as well as an empty id.
        String xcxId = _data == null ? null : _data.optString("xcx_id");
        String xcxPath  = _data == null ? null : _data.optString("path");
        String extraData = _data == null ? null : _data.optString("extraData");
        // A missing data object or a missing type gives type 0.
        int type = _data == null ? 0 : _data.optInt("type");

        if (xcxId == null || xcxId.isEmpty()) {
            callback.onError(DGAuthCode.NON_EMPTY_PARAMETER.code, "xcx_id 不可为空");
            return;
        }

        boolean needRsp = jsData.optBoolean("needRsp");//是否需要小程序响应结果
        // Only when the page asks for the mini program's response and the source is a WebPageHost
        // is this method name recorded in its page config.
        if (source instanceof WebPageHost && needRsp) {
            ((WebPageHost)source).pageConfig().setLastJsMethodName("navigateToMiniProgram");
        }
        // One callback serves as both the success/failure target and the target for response data.
        NavigateMiniProgramCallback miniProgramCallback = new NavigateMiniProgramCallback(this, callback, callback);
        shareService.navigateToMiniProgram(source.context(), needRsp, xcxId, xcxPath, extraData, type, miniProgramCallback);
    }

    @Override
    @NonNull
    public String getEventName() {
        return "navigateToMiniProgram";
    }
}
