package com.ixdario.fido.client.core;

import android.Manifest;

/**
 * Permission groups PermissionRequest asks for together.
 */
public final class PermissionConstants {

    private PermissionConstants() {
    }

    public static final class Group {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private Group() {
        }
    }
}
