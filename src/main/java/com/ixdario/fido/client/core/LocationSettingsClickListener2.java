/*
 * Handles a click in BaseCloudDecodeActivity by calling requestLocation on the activity's wclassa
 * when it is set. Otherwise it posts a BaseActivity.wifa to wnewa that carries a message and a
 * listener opening the system location-source settings. The activity's fields are read at click
 * time, not at construction, so wclassa may be assigned after this listener is built.
 */
package com.ixdario.fido.client.core;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.obdavio.sdk.wiiauth.base.BaseActivity;
import cn.obdavio.sdk.wiiauth.base.BaseCloudDecodeActivity;

public class LocationSettingsClickListener2 implements android.view.View.OnClickListener{
    public final BaseCloudDecodeActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.wclassa != null) {
            activity.wclassa.requestLocation();
        } else {
            View.OnClickListener openSettingsListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The settings screen's outcome comes back to the activity's result handling
                    // under request code 10012.
                    activity.startActivityForResult(intent, 10012);
                }
            };
            activity.wnewa.post(new BaseActivity.wifa(activity,
                     "\u8bf7\u6253\u5f00\u5b9a\u4f4d\u670d\u52a1"
                    , null, null, openSettingsListener, null,
                    true, true));
        }
    }
    public LocationSettingsClickListener2(BaseCloudDecodeActivity activity) {
        this.activity = activity;
    }
}
