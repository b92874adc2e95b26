/*
 * Declares the system service that requests the given permissions and reports granted and denied
 * names as a PermissionResp.
 */
package com.bratetia.auth.service;

import androidx.annotation.NonNull;

import com.bratetia.auth.param.PermissionResp;

public interface DGAuthSystemService extends IDGAuthService {

    /**
     * 申请权限
     *
     * @param permissions 权限
     * @param callback    回调
     */
    void requestPermissions(@NonNull String[] permissions, @NonNull IDGAuthServiceCallback<PermissionResp> callback);
}
