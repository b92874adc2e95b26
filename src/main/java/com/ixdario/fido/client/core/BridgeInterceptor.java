package com.ixdario.fido.client.core;

import android.text.TextUtils;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGConfigService;
import com.bratetia.module.model.config.BridgeInjectConfigBean;

import java.util.Collections;
import java.util.List;

/**
 * Adds the scripts that the app config injects into pages whose path matches their pattern.
 */
public class BridgeInterceptor implements ActionHandler {

    @Override
    public boolean handleAction(ActionRequest request) {
        JsActionRequest jsRequest = (JsActionRequest) request;
        BridgeContext bridgeContext = jsRequest.getBridgeContext();
        EventHostContext host = jsRequest.getWebHost();
        String pagePath = host instanceof PageBridgeSource ? ((PageBridgeSource) host).pagePath() : null;
        IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
        List<BridgeInjectConfigBean> injectList = configService == null ? Collections.emptyList()
                : configService.getInjectList();
        for (BridgeInjectConfigBean inject : injectList) {
            if (pagePath == null || TextUtils.isEmpty(inject.getInjectUrl())) {
                continue;
            }
            if (TextUtils.isEmpty(inject.getPattern())
                    || BridgeHelper.matchesRule(inject.getPattern(), pagePath)) {
                String script = BridgeHelper.loadAssetText(host.context(), inject.getInjectUrl());
                bridgeContext.addScript(script != null ? script
                        : "(function(){var s=document.createElement('script');s.src="
                        + org.json.JSONObject.quote(inject.getInjectUrl()) + ";document.head.appendChild(s);})();");
            }
        }
        return jsRequest.proceed(bridgeContext);
    }
}
