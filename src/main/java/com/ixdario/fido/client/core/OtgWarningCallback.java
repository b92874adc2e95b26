/*
 * Page-event listener for GaAuth79BleActivity. When AuthHelper.shouldShowOtgWarning returns true,
 * it shows a dialog with the OTG warning string, and the one click listener it supplies opens the
 * system settings screen. When that check returns false, the event does nothing.
 */
package com.ixdario.fido.client.core;

import android.content.Intent;
import android.view.View;

import cn.obdavio.sdk.wiiauth.R;
import cn.obdavio.sdk.wiiauth.activities.ga_auth.GaAuth79BleActivity;
import cn.obdavio.sdk.wiiauth.base.BasePageActivity;

import wiiauth.internal.core.common.helper.AuthHelper;

public class OtgWarningCallback implements BasePageActivity.PageEventListener {
    public final GaAuth79BleActivity activity;

    public OtgWarningCallback(GaAuth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageEvent() {
        if (AuthHelper.shouldShowOtgWarning()) {
            this.activity.showDialog(this.activity.getString(R.string.wa_otg_warning), null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OtgWarningCallback.this reaches the outer listener's activity from inside
                    // the anonymous click listener; "android.settings.SETTINGS" is the platform
                    // action for the main settings screen.
                    OtgWarningCallback.this.activity.startActivity(new Intent("android.settings.SETTINGS"));
                }
            }, null, true, true);
        }
    }
}
