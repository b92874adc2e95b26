/*
 * Handles the network reply of a liveness check for an LvdtActivity. On success it stores the HTTP
 * code and reply message on the activity, reports a result through winta.wdoa and finishes the
 * activity; on error it reports the activity's stored code and message and also finishes.
 */
package com.ixdario.fido.client.core;

import cn.obdavio.framework.okhttp3.Call;
import cn.obdavio.sdk.wiiauth.activities.LvdtActivity;
import cn.obdavio.sdk.wiiauth.net.bean.resp.LivenessResp;

import wdoa.wdoa.wdoa.wdoa.wswitcha.winta;

public class LivenessCallback extends ResponseCallback {

    public final LvdtActivity activity;

    public LivenessCallback(LvdtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o, String resCode, int httpCode) {
        LivenessResp livenessResp = (LivenessResp) o;
        LvdtActivity.wdoa(activity);
        activity.wifa = httpCode;

        activity.wfora = livenessResp != null ? livenessResp.getRetMessage() : null;
        // Code 0 reports 10000 with the text winta.wifa_4(10000) instead of the reply's own code
        // and message.
        if (httpCode == 0) {
            winta.wdoa(activity.wbytea, 10000, winta.wifa_4(10000));
            activity.finish();
        } else {
            winta.wdoa(activity.wbytea, activity.wifa, activity.wfora);
            activity.finish();
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        LvdtActivity.wifa(activity);
        winta.wdoa(activity.wbytea, activity.wifa, activity.wfora);
        activity.finish();
    }
}
