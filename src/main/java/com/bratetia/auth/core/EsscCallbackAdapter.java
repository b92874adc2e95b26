/*
 * Adapts the ESSC SDK result callback to ResultWithStatusCallback. The raw response text is
 * wrapped as {"data": text}, the SDK is closed, and the delegate receives a success with code 0.
 */
package com.bratetia.auth.core;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EsscCallbackAdapter implements ESSCCallBack {
    private ResultWithStatusCallback delegate;

    public EsscCallbackAdapter(ResultWithStatusCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onESSCResult(String reponseText) {
        // Every ESSC result is reported as a success; the response text is not inspected.
        Map<String,Object> resultMap = new HashMap<>();
        resultMap.put("data", reponseText);
        EsscSDK.getInstance().closeSDK();
        delegate.onResult(true, 0, "success", new JSONObject(resultMap));
    }

}
