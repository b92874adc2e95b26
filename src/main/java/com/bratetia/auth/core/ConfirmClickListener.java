/*
 * Dialog button handler that opens the app settings screen for the owning CameraAuthFragment.
 */
package com.bratetia.auth.core;

import android.content.DialogInterface;

import com.bratetia.auth.utils.AppUtils;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final CameraAuthFragment owner;

    public ConfirmClickListener(CameraAuthFragment cameraAuthFragment) {
        this.owner = cameraAuthFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The pending-check flag is set only when openAppSettings reports true, so a failed launch
        // leaves the fragment's state unchanged.
        if (AppUtils.openAppSettings(CameraAuthFragment.contextOf(this.owner))) {
            CameraAuthFragment.setPendingPermissionCheck(this.owner, true);
        }
    }
}
