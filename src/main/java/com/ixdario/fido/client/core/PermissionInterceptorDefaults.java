package com.ixdario.fido.client.core;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain permission flow: the system dialog through a headless fragment, then granted and denied
 * permissions to the listener.
 */
public final class PermissionInterceptorDefaults {

    private PermissionInterceptorDefaults() {
    }

    public static void requestPermissions(PermissionInterceptor interceptor, Activity activity,
                                          PermissionCallback listener, List<String> permissions) {
        RequestFragment fragment = new RequestFragment();
        fragment.interceptor = interceptor;
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putStringArrayList("permissions", new ArrayList<>(permissions));
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    public static void grantedPermissions(PermissionInterceptor interceptor, Activity activity,
                                          PermissionCallback listener, List<String> permissions, boolean all) {
        if (listener != null) {
            listener.onGranted(permissions, all);
        }
    }

    public static void deniedPermissions(PermissionInterceptor interceptor, Activity activity,
                                         PermissionCallback listener, List<String> permissions, boolean never) {
        if (listener != null) {
            listener.onDenied(permissions, never);
        }
    }

    /** Asks once when added, answers through the interceptor, then removes itself. */
    public static final class RequestFragment extends Fragment {
        static final String TAG = "PermissionRequestFragment";
        PermissionInterceptor interceptor;
        PermissionCallback listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Restored after its activity was recreated (the screen turned while the dialog showed):
            // the interceptor and listener went with the old screen, so it asks nothing and goes.
            if (interceptor == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> permissions = getArguments().getStringArrayList("permissions");
            requestPermissions(permissions.toArray(new String[0]), PermissionRequest.REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            List<String> asked = PermissionUtils.asArrayList(permissions);
            List<String> denied = PermissionUtils.getDeniedPermissions(activity, asked);
            List<String> granted = new ArrayList<>(asked);
            granted.removeAll(denied);
            if (!granted.isEmpty()) {
                interceptor.grantedPermissions(activity, listener, granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                interceptor.deniedPermissions(activity, listener, denied,
                        PermissionUtils.isPermissionPermanentDenied(activity, denied));
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
