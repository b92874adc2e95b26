package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

/**
 * Installed packages.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * @return the package's version, or null when it is not installed
     */
    @Nullable
    public static PackageInfoLite getPackageInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new PackageInfoLite(info.versionName, info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static final class PackageInfoLite {
        private final String versionName;
        private final long versionCode;

        PackageInfoLite(String versionName, long versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public long getVersionCode() {
            return versionCode;
        }
    }
}
