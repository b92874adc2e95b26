/*
 * Result handler for a permission check that resumes the owning CameraAuthFragment's permission
 * flow with true, whether the check succeeds or fails.
 */
package com.bratetia.auth.core;

import androidx.annotation.Nullable;

import com.bratetia.auth.param.PermissionResp;
import com.bratetia.auth.utils.Logger2;

class PermissionCheckCallback extends BaseServiceCallback {
    final CameraAuthFragment owner;

    @Override
    public void success(@Nullable Object data) {
        // data must be a PermissionResp or null; any other type makes this cast throw
        // ClassCastException.
        PermissionResp resp = (PermissionResp) data;
        Logger2.logInfo("DabbyAuthHandleFragment", "checkPermissionByIntegratorAndAuth success");
        CameraAuthFragment.checkPermissionFor(this.owner, true);
    }

    public PermissionCheckCallback(CameraAuthFragment cameraAuthFragment) {
        this.owner = cameraAuthFragment;
    }

    @Override
    public void fail(int code, @Nullable String msg, @Nullable Object data) {
        // Base failure handling runs before the fragment continues.
        super.fail(code, msg, data);
        Logger2.logInfo("DabbyAuthHandleFragment", "checkPermissionByIntegratorAndAuth fail");
        CameraAuthFragment.checkPermissionFor(this.owner, true);
    }
}
