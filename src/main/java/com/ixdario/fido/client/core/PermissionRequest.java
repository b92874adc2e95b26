/*
 * Builds Android runtime permission requests and opens the app's permission settings page. A
 * caller gets an instance from with, adds permission names with the add methods, then calls
 * request. request finds the Activity, validates the list (with extra checks when the app is
 * debuggable), and either reports an immediate grant to the callback or hands the request to the
 * current interceptor. The static helpers query grant or permanent-denial state and start the
 * settings page for a result under REQUEST_CODE from a Fragment, support Fragment, Activity or
 * Context.
 */
package com.ixdario.fido.client.core;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Instances build one request. The debug, interceptor and rationale settings are static and shared by
 * every request.
 */
public final class PermissionRequest {
    /**
     * 请求码
     */
    public static final int REQUEST_CODE = 1025;
    /*
     * 请求对象
     */
    public List<String> permissions;
    /**
     * Set only by the constructor. It may be null when with received a Fragment that was not
     * attached, and request then does nothing.
     */
    public final Context context;
    /*
     * 是否为调试模式
     */
    public static Boolean debuggable;
    /*
     * 拦截器对象
     */
    public static PermissionInterceptor interceptor;
    /*
     * 是否忽略权限 Rationale 机制
     */
    public static boolean ignoreRationale;

    /**
     * 通过 Fragment 打开权限设置页
     */
    public static void openSettingsFromFragment(Fragment fragment, @Nullable List<String> permissions) {
        Activity activity = fragment.getActivity();
        // getActivity is null for a detached fragment, so the call returns without starting
        // anything.
        if (activity == null) {
            return;
        }

        // The intent is built from the hosting activity but started through the fragment, so the
        // fragment receives the result under REQUEST_CODE (1025).
        fragment.startActivityForResult(PermissionPageIntents.create(activity, permissions), REQUEST_CODE);
    }

    /**
     * 通过 Fragment 打开权限设置页
     */
    public static void openSettingsFromFragment(Fragment fragment) {
        // The cast picks the List overload; a bare null would be ambiguous among the overloads.
        openSettingsFromFragment(fragment, (List<String>) null);
    }

    /**
     * 通过 Fragment 打开权限设置页
     */
    public static void openSettingsFromFragment(Fragment fragment, @Nullable String... permissions) {
        // Varargs forms are turned into lists by PermissionUtils and end in the List overload.
        openSettingsFromFragment(fragment, PermissionUtils.asArrayList(permissions));
    }

    /**
     * 通过 Fragment 打开权限设置页
     */
    public static void openSettingsFromFragment(Fragment fragment, @Nullable String[]... permissions) {
        openSettingsFromFragment(fragment, PermissionUtils.asArrayLists(permissions));
    }

    public static void openSettingsFromContext(Context context, @Nullable List<String> permissions) {
        // If findActivity finds an Activity behind the context, that Activity is preferred so the
        // page opens for a result.
        final Activity activity = PermissionUtils.findActivity(context);
        if (activity != null) {
            openSettingsFromActivity(activity, permissions);
            return;
        }

        // With no Activity found, the page is started plainly, with no result code.
        final Intent intent = PermissionPageIntents.create(context, permissions);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通过 Context 打开权限设置页
     */
    public static void openSettingsFromContext(Context context) {
        openSettingsFromContext(context, (List<String>) null);
    }

    /**
     * 通过 Context 打开权限设置页
     */
    public static void openSettingsFromContext(Context context, @Nullable String... permissions) {
        openSettingsFromContext(context, PermissionUtils.asArrayList(permissions));
    }

    /**
     * 通过 Context 打开权限设置页
     */
    public static void openSettingsFromContext(Context context, @Nullable String[]... permissions) {
        openSettingsFromContext(context, PermissionUtils.asArrayLists(permissions));
    }

    /**
     * 通过 Activity 打开权限设置页
     */
    public static void openSettingsFromActivity(Activity activity) {
        openSettingsFromActivity(activity, (List<String>) null);
    }

    /**
     * 通过 Activity 打开权限设置页
     */
    public static void openSettingsFromActivity(Activity activity, @Nullable List<String> permissions) {
        // The result returns to this activity's onActivityResult under REQUEST_CODE.
        activity.startActivityForResult(PermissionPageIntents.create(activity, permissions), REQUEST_CODE);
    }

    /**
     * 通过 Activity 打开权限设置页
     */
    public static void openSettingsFromActivity(Activity activity, @Nullable String... permissions) {
        openSettingsFromActivity(activity, PermissionUtils.asArrayList(permissions));
    }

    /**
     * 通过 Activity 打开权限设置页
     */
    public static void openSettingsFromActivity(Activity activity, @Nullable String[]... permissions) {
        openSettingsFromActivity(activity, PermissionUtils.asArrayLists(permissions));
    }

    public static void openSettingsFromSupportFragment(androidx.fragment.app.Fragment fragment, @Nullable List<String> permissions) {
        FragmentActivity activity = fragment.getActivity();
        // As on the platform Fragment path, nothing happens for an androidx fragment until it is
        // attached.
        if (activity == null) {
            return;
        }

        fragment.startActivityForResult(PermissionPageIntents.create(activity, permissions), REQUEST_CODE);
    }

    public static void openSettingsFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        openSettingsFromSupportFragment(fragment, (List<String>) null);
    }

    public static void openSettingsFromSupportFragment(androidx.fragment.app.Fragment fragment, @Nullable String... permissions) {
        openSettingsFromSupportFragment(fragment, PermissionUtils.asArrayList(permissions));
    }

    public static void openSettingsFromSupportFragment(androidx.fragment.app.Fragment fragment, @Nullable String[]... permissions) {
        openSettingsFromSupportFragment(fragment, PermissionUtils.asArrayLists(permissions));
    }

    public static PermissionInterceptor getInterceptor() {
        // Created lazily on first use. An interceptor given to setInterceptor is used instead of
        // this default.
        if (interceptor == null) {
            // Each callback forwards its arguments, with this interceptor first, to the matching
            // PermissionInterceptorDefaults method.
            interceptor = new PermissionInterceptor() {
                @Override
                public void requestPermissions(Activity activity, PermissionCallback listener, List permissions) {
                    PermissionInterceptorDefaults.requestPermissions(this, activity, listener, permissions);
                }

                @Override
                public void grantedPermissions(Activity activity, PermissionCallback listener, List permissions, boolean all) {
                    PermissionInterceptorDefaults.grantedPermissions(this, activity, listener, permissions, all);
                }

                @Override
                public void deniedPermissions(Activity activity, PermissionCallback listener, List permissions, boolean never) {
                    PermissionInterceptorDefaults.deniedPermissions(this, activity, listener, permissions, never);
                }
            };
        }
        return interceptor;
    }

    public static boolean isDebuggable(Context context) {
        // The value is computed from the application's FLAG_DEBUGGABLE bit on the first call and
        // cached in the static field. setDebuggable replaces the cached value, and later calls
        // ignore the context.
        if (debuggable == null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggable;
    }

    public PermissionRequest(Context context) {
        this.context = context;
    }


    public PermissionRequest addPermissions(List<String> permissions) {
        // The first list passed becomes the request's list itself, not a copy. Later calls append
        // to it with addAll and keep duplicates.
        if (this.permissions == null) {
            this.permissions = permissions;
        } else {
            this.permissions.addAll(permissions);
        }
        return this;
    }

    public PermissionRequest addPermissions(String... permissions) {
        return addPermissions(PermissionUtils.asArrayList(permissions));
    }

    /**
     * Each String array is a permission group; every group goes through asArrayLists before being
     * added.
     */
    public PermissionRequest addPermissionGroups(String[]... permissions) {
        return addPermissions(PermissionUtils.asArrayLists(permissions));
    }

    public PermissionRequest manageExternalStorage() {
        // The choice depends on the app's targetSdkVersion, not on the device's version. A target
        // of R (API 30) or higher asks for MANAGE_EXTERNAL_STORAGE, and lower targets get the
        // STORAGE group instead.
        return addPermissions(context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R ?
                new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE} :
                PermissionConstants.Group.STORAGE);
    }

    public void request(PermissionCallback listener) {
        final Context context = this.context;
        // A null context, as from with on a detached fragment, ends the request silently with no
        // callback.
        if (context == null) {
            return;
        }
        final boolean debug = isDebuggable(context);
        // The Activity is found from the context. If the status check on it or the argument check
        // fails, request returns without calling the listener.
        final Activity activity = PermissionUtils.findActivity(this.context);
        if (!com.bratetia.library.permission.PermissionChecker.checkActivityStatus(activity, debug)) {
            return;
        }
        if (!com.bratetia.library.permission.PermissionChecker.checkPermissionArgument(permissions, debug)) {
            return;
        }
        // These checks run only when debuggable, so a release build skips them, and they see the
        // list before optimizePermissions.
        if (debug) {
            com.bratetia.library.permission.PermissionChecker.checkRationaleOption(context, permissions, PermissionRequest.isIgnoreRationale());
            com.bratetia.library.permission.PermissionChecker.checkPermissionList(permissions);
            com.bratetia.library.permission.PermissionChecker.checkContextPermissions(context, permissions);
        }
        // Runs on every request, after the debug checks and before the manifest check, the grant
        // check and the interceptor, which all see the list it leaves.
        com.bratetia.library.permission.PermissionChecker.optimizePermissions(permissions);
        if (debug) {
            com.bratetia.library.permission.PermissionChecker.checkManifestPermissions(context, permissions);
        }
        // When every permission is already granted, the listener, if any, gets onGranted with the
        // whole list and true, and the interceptor is not asked.
        if (PermissionUtils.isGrantedPermissions(context, permissions)) {
            if (listener != null) {
                listener.onGranted(permissions, true);
            }
            return;
        }
        // The current interceptor handles the request: the one given to setInterceptor, or else
        // the default.
        getInterceptor().requestPermissions(activity, listener, permissions);
    }

    /**
     * Uses the fragment's activity as the context; a detached fragment yields null, and the
     * request later does nothing.
     */
    public static PermissionRequest with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public static PermissionRequest with(androidx.fragment.app.Fragment fragment) {
        return with(fragment.getActivity());
    }

    /**
     * Delegates to PermissionUtils; the array overloads below convert their arguments to a list
     * first.
     */
    public static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        return PermissionUtils.getDeniedPermissions(context, permissions);
    }

    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        return getDeniedPermissions(context, PermissionUtils.asArrayList(permissions));
    }

    public static List<String> getDeniedPermissions(Context context, String[]... permissions) {
        return getDeniedPermissions(context, PermissionUtils.asArrayLists(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return PermissionUtils.isGrantedPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, PermissionUtils.asArrayList(permissions));
    }

    public static boolean isGranted(Context context, String[]... permissions) {
        return isGranted(context, PermissionUtils.asArrayLists(permissions));
    }

    /**
     * Takes an Activity rather than a Context, unlike the grant queries.
     */
    public static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        return PermissionUtils.isPermissionPermanentDenied(activity, permissions);
    }

    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        return isPermanentDenied(activity, PermissionUtils.asArrayList(permissions));
    }

    public static boolean isPermanentDenied(Activity activity, String[]... permissions) {
        return isPermanentDenied(activity, PermissionUtils.asArrayLists(permissions));
    }

    /**
     * Read by request in debug mode and passed to the rationale check.
     */
    public static boolean isIgnoreRationale() {
        return ignoreRationale;
    }

    public static boolean isSpecial(String permission) {
        return PermissionUtils.isSpecialPermission(permission);
    }

    /**
     * Overrides the flag-based value isDebuggable would compute, for every later request.
     */
    public static void setDebuggable(boolean debuggable) {
        PermissionRequest.debuggable = debuggable;
    }

    /**
     * Passing null makes getInterceptor build the default again on its next call.
     */
    public static void setInterceptor(PermissionInterceptor interceptor) {
        PermissionRequest.interceptor = interceptor;
    }

    public static void setIgnoreRationale(boolean ignoreRationale) {
        PermissionRequest.ignoreRationale = ignoreRationale;
    }
}
