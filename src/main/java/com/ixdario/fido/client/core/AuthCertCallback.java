/*
 * Passes a safety-check result back to the authentication activity. Both callbacks post their work
 * to the activity's handler, so it runs on that handler's thread and not on the thread that called
 * back. Success hands the stored certificate response to onCertTokenChecked. Failure clears the
 * auth state, reports the code and message against the response's certificate token, and then
 * finishes the activity.
 */
package com.ixdario.fido.client.core;

import cn.obdavio.sdk.wiiauth.activities.ga_auth.AuthEntryGaAuthActivity;
import cn.obdavio.sdk.wiiauth.net.bean.resp.ga_auth.GaAuthCheckCertTokenResp;

import shaded.lib.net.core.support.AuthResultReporter;

public class AuthCertCallback implements SafetyCheckTask.Callback2 {
    public final AuthEntryGaAuthActivity activity;
    public final GaAuthCheckCertTokenResp certResp;

    public AuthCertCallback(AuthEntryGaAuthActivity activity, GaAuthCheckCertTokenResp certResp) {
        this.activity = activity;
        this.certResp = certResp;
    }

    @Override
    public void onSuccess() {
        // The Runnable captures the activity and response fields, so they must still be usable
        // when the handler runs it later.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthEntryGaAuthActivity.onCertTokenChecked(activity, certResp);
            }
        });
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                AuthStateHelper.clear();
                AuthResultReporter.reportFailure(certResp.getCertToken(), code, errorMsg);
                activity.finish();
            }
        });
    }
}
