package com.ixdario.fido.client.core;

import java.util.List;

/**
 * The answer to a PermissionRequest: the granted permissions (all = every one asked for), and the
 * denied ones (never = denied for good, only the settings page can grant them now).
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
