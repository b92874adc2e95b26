/*
 * Opens the system location settings screen when the bound view is clicked.
 */
package com.ixdario.fido.client.core;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.obdavio.sdk.wiiauth.base.BaseActivity;

import wiiauth.core.base.util.context.ContextHolder;

public class LocationSettingsClickListener implements View.OnClickListener {
    /**
     * The activity argument is ignored; the screen is started from the context held by
     * ContextHolder.
     */
    public LocationSettingsClickListener(BaseActivity activity) {
        
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when that context is not an Activity.
        ContextHolder.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
