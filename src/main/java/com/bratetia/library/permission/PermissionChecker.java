package com.bratetia.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.Manifest;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * PermissionRequest's checks. The argument checks end the request (false); the debug-build checks
 * throw, so a wrong request is seen while developing.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean checkActivityStatus(Activity activity, boolean debug) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (debug) {
                throw new IllegalStateException("a permission request needs a running activity");
            }
            return false;
        }
        return true;
    }

    public static boolean checkPermissionArgument(List<String> permissions, boolean debug) {
        if (permissions == null || permissions.isEmpty()) {
            if (debug) {
                throw new IllegalArgumentException("no permission to request");
            }
            return false;
        }
        return true;
    }

    public static void checkRationaleOption(Context context, List<String> permissions, boolean ignoreRationale) {
    }

    public static void checkPermissionList(List<String> permissions) {
        if (new LinkedHashSet<>(permissions).size() != permissions.size()) {
            throw new IllegalArgumentException("a permission is listed twice: " + permissions);
        }
    }

    public static void checkContextPermissions(Context context, List<String> permissions) {
    }

    /** Storage writes can no longer be granted from Android 11: they are dropped from the request. */
    public static void optimizePermissions(List<String> permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static void checkManifestPermissions(Context context, List<String> permissions) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> declared = info.requestedPermissions == null
                    ? Arrays.asList() : Arrays.asList(info.requestedPermissions);
            for (String permission : permissions) {
                if (!declared.contains(permission)) {
                    throw new IllegalStateException(permission + " is not declared in the manifest");
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
