package com.ixdario.fido.client.core;

import android.app.Activity;

import java.util.List;

/**
 * Runs a permission request and hands its outcome on; PermissionRequest.getInterceptor() gives the
 * plain one (PermissionInterceptorDefaults).
 */
public interface PermissionInterceptor {

    void requestPermissions(Activity activity, PermissionCallback listener, List permissions);

    void grantedPermissions(Activity activity, PermissionCallback listener, List permissions, boolean all);

    void deniedPermissions(Activity activity, PermissionCallback listener, List permissions, boolean never);
}
