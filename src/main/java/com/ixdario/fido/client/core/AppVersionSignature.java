/*
 * Builds and caches a per-package cache key from the app's version code. getSignature checks
 * signatureCache by package name; on a miss, createSignature fetches PackageInfo through
 * getPackageInfo, turns it into a string with getVersionCode and wraps it in an ObjectKey. The map
 * is static and shared, so callers for the same package get the same key until clearCache empties
 * it.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Obtains and provides a cache key based on the current app version code.
 */
public final class AppVersionSignature {

    public static final String SIGNATURE_KEY = "AppVersionSignature";
    /**
     * Keyed by package name, with one Key per package.
     */
    public static final ConcurrentMap<String, Key> signatureCache =
            new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details; a package that cannot be found leaves the
            // result null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append( "Cannot resolve info for").append( context.getPackageName());
        }

        return packageInfo;
    }

    @NonNull
    public static String getVersionCode(@Nullable PackageInfo packageInfo) {
        // For example, versionCode 42 gives "42"; with null info a fresh random UUID string is
        // used instead, so the key matches no earlier one.
        return String.valueOf(packageInfo != null ? packageInfo.versionCode : UUID.randomUUID());
    }

    /**
     * Uses the version code for the application package as a cache key, unless the version code
     * can't be obtained in which case a random key is returned instead.
     */
    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();

        Key result = signatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // If another thread stored a key between the get above and here, putIfAbsent returns
            // that key and it is used, so concurrent callers share one key.
            Key currentValue = signatureCache.putIfAbsent(packageName, result);
            if (currentValue != null) {
                result = currentValue;
            }
        }
        return result;
    }

    @NonNull
    public static Key createSignature(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);

        String versionCode = getVersionCode(packageInfo);
        return new ObjectKey(versionCode);
    }

    @VisibleForTesting
    public static void clearCache() {
        signatureCache.clear();
    }
}
