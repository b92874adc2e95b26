/*
 * Handles the page's openApplication call by passing its parameters to the registered launch
 * service, and reports NOT_YET_IMPLEMENTED when no service is registered. Before launching, it
 * clears the last jump response, records the method name on the page config when asked, and may
 * rewrite the target url. The result returns through a JumpCallback given the same callback twice.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.service.DGAuthLaunchService;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenApplicationAction extends AbstractEventHandler {

    @Override
    public void handleWithCallback(BridgeSource source, Object param, HandlerCallback callback) throws JSONException {
        JSONObject rawParamObj = (JSONObject) param;
        DGAuthManager.getInstance().setLastJumpRspData(null);
        DGAuthLaunchService service = AuthSdkManager.getInstance().getService(DGAuthLaunchService.class);
        if (service == null) {
            DGAuthCode backCode = DGAuthCode.NOT_YET_IMPLEMENTED;
            callback.onError(backCode.code, backCode.msg);
        } else {
            // needRsp is false when missing, so the name is recorded only when the page sets it
            // true and the source is a WebPageHost.
            if (source instanceof WebPageHost && rawParamObj.optBoolean("needRsp")) {
                WebPageHost pageHost = (WebPageHost) source;
                NavigationPageInfo pageConfig = pageHost.pageConfig();
                pageConfig.setLastJsMethodName("openApplication");
            }
            if (DGAuthManager.getInstance().getAuthConfig() != null &&  DGAuthManager.getInstance().getAuthConfig().getIamUrl() != null && !DGAuthManager.getInstance().getAuthConfig().getIamUrl().isEmpty()) {
                JSONObject dataObj = rawParamObj.optJSONObject("data");
                String url = dataObj != null ? dataObj.optString("url", null) : null;
                // Only with a non-empty IAM url configured: a data.url starting with this prefix
                // is overwritten in place, and the service receives the edited object.
                if (url != null && url.startsWith("hk.gov.iamsmart")) {
                    dataObj.put("url", DGAuthManager.getInstance().getAuthConfig().getIamUrl());
                }
            }
            service.openApplication(source.context(), rawParamObj, new JumpCallback(this, callback, callback));
        }
    }

    @Override
    public String getEventName() {
        return "openApplication";
    }
}
