package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限申请：已全部授予时立即回调，否则向用户申请后回调
 */
public class PermissionManager {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager withContext(Context context) {
        return new PermissionManager(context);
    }

    public PermissionManager addPermissions(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(PermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted(permissions, true);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            listener.onDenied(denied, denied.size() < permissions.size());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.all = permissions;
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitNowAllowingStateLoss();
    }

    /**
     * 无界面的 Fragment，代为申请并接收结果
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        List<String> all;
        PermissionListener listener;

        private final androidx.activity.result.ActivityResultLauncher<String[]> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            List<String> denied = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (!Boolean.TRUE.equals(entry.getValue())) {
                    denied.add(entry.getKey());
                }
            }
            if (denied.isEmpty()) {
                listener.onGranted(all, false);
            } else {
                listener.onDenied(denied, denied.size() < all.size());
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
