/*
 * Click handler that starts camera capture for its activity.
 */
package com.ixdario.fido.client.core;

import android.Manifest;
import android.view.View;

import cn.obdavio.sdk.wiiauth.activities.Auth66DecAndPhotoActivity;

public class CameraPermissionClickListener implements View.OnClickListener {
    private final Auth66DecAndPhotoActivity activity;

    public CameraPermissionClickListener(Auth66DecAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Proceeds only when wdoa returns true for the camera permission; otherwise the click does
        // nothing.
        if (this.activity.wdoa(Manifest.permission.CAMERA)) {
            // The helper is created once and kept on the activity, so later clicks restart the
            // same instance.
            if (this.activity.wdoublea == null) {
                this.activity.wdoublea = new CameraCaptureHelper(this.activity, this.activity);
            }
            this.activity.wdoublea.start();
        }
    }
}
