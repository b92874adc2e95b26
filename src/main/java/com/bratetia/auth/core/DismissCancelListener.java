/*
 * Dialog button handler that closes the dialog and then makes the owning CameraAuthFragment run
 * its permission check with true.
 */
package com.bratetia.auth.core;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {
    final CameraAuthFragment owner;

    public DismissCancelListener(CameraAuthFragment cameraAuthFragment) {
        this.owner = cameraAuthFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        CameraAuthFragment.checkPermissionFor(this.owner, true);
    }
}
