/*
 * Passes a network result on to an Auth66Activity. On success it records the response code and
 * message on the activity, sets a flag when the code is zero, and forwards the result string. On
 * failure it sets a different flag and shows a network error through the activity's wdoa overload.
 */
package com.ixdario.fido.client.core;

import cn.obdavio.framework.okhttp3.Call;
import cn.obdavio.sdk.wiiauth.R;
import cn.obdavio.sdk.wiiauth.activities.Auth66Activity;
import cn.obdavio.sdk.wiiauth.base.BaseActivity;
import cn.obdavio.sdk.wiiauth.net.bean.resp.IDAuthDataResp;

public class AuthActivityCallback extends ResponseCallback {

    public final Auth66Activity activity;

    public AuthActivityCallback(Auth66Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resp, String retMessage, int code) {
        IDAuthDataResp dataResp = (IDAuthDataResp) resp;
        Auth66Activity.wdoa(this.activity);
        BaseActivity baseActivity = this.activity;
        baseActivity.wifa = code;
        baseActivity.wfora = dataResp != null ? dataResp.getRetMessage() : null;
        // Only a code of 0 sets wshorta; any other code leaves it as it was.
        if (code == 0) {
            activity.wshorta = true;
        }
        activity.wnewa(dataResp != null ? dataResp.getResStr() : null);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        Auth66Activity.wifa(this.activity);
        activity.wsupera = true;
        activity.wdoa(this.activity.getString(R.string.wa_network_error), null,
                null, activity.wconsta, null, false, false);
    }
}
