/*
 * Click handler that reports the outcome of an Auth66DecAndPhotoActivity through AuthHelper under
 * the activity's requestTag, then finishes that activity on every click.
 */
package com.ixdario.fido.client.core;

import android.view.View;

import cn.obdavio.sdk.wiiauth.activities.Auth66DecAndPhotoActivity;
import cn.obdavio.sdk.wiiauth.net.bean.resp.IDAuthBadgeResp;

import wiiauth.internal.core.common.helper.AuthHelper;

public class FinishOnClickListener implements View.OnClickListener {
    public final int errorCode;
    public final IDAuthBadgeResp response;
    public final Auth66DecAndPhotoActivity activity;

    public FinishOnClickListener(Auth66DecAndPhotoActivity activity, int errorCode, IDAuthBadgeResp response) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // Error code 0 is reported as result 10000. Any other code is passed through with the
        // response's message, or with null when no response was given.
        if (errorCode == 0) {
            AuthHelper.notifyResult(activity.requestTag, 10000);
        } else {
            AuthHelper.notifyResultWithMessage(activity.requestTag, errorCode, response != null ? response.getRetMessage() : null);
        }
        activity.finish();
    }
}
