package com.ixdario.fido.client.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers of PermissionRequest: permission lists, the activity behind a context, and what is granted.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static List<String> asArrayList(String... permissions) {
        return permissions == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(permissions));
    }

    public static List<String> asArrayLists(String[]... groups) {
        List<String> list = new ArrayList<>();
        if (groups != null) {
            for (String[] group : groups) {
                list.addAll(asArrayList(group));
            }
        }
        return list;
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isSpecialPermission(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                || Manifest.permission.WRITE_SETTINGS.equals(permission);
    }

    public static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isSpecialPermission(permission)
                    ? isGrantedSpecialPermission(context, permission)
                    : context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static boolean isGrantedSpecialPermission(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            return Settings.System.canWrite(context);
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedPermissions(Context context, List<String> permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    /** Denied and no longer explained by the system: the user chose "don't ask again". */
    public static boolean isPermissionPermanentDenied(Activity activity, List<String> permissions) {
        for (String permission : getDeniedPermissions(activity, permissions)) {
            if (!isSpecialPermission(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
