// Stand-in for the Alipay SDK (not served). A billing service is not rebuilt: every order ends unpaid,
// reported as cancelled by the user (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {}

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled: no payment service here");
        result.put("result", "");
        return result;
    }
}
