/*
 * Reads text assets with whole-line comments removed and caches them by path, compares a class
 * with a reflected type by name, and reads string values from the app's manifest meta-data. The
 * three static helpers share no state except the cache, which only readAssetText touches.
 */
package com.bratetia.auth.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public final class AssetReader2 {

    public static final int FLAG_NONE = 0;
    /**
     * LruCache without a sizeOf override counts entries, so this holds up to 2097152 asset paths
     * before evicting the least recently used one.
     */
    private static final LruCache<String, String> cache = new LruCache<>(1024 * 1024 * 2);
    private static final String tag;

    static {
        tag = AssetReader2.class.getSimpleName();
    }

    /**
     * Returns null for an empty path or when opening or reading fails; otherwise returns the
     * filtered text, which is cached only after the whole file has been read.
     */
    public static String readAssetText(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String cacheContent = cache.get(path);
        // An empty cached value counts as a miss, so an empty asset is read again on every call.
        if (!TextUtils.isEmpty(cacheContent)) {
            return cacheContent;
        }

        String result;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            // InputStreamReader here decodes with the platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            // lines that are only a // comment are skipped
            do {
                line = br.readLine();
                if (line == null || !line.matches("^\\s*//.*")) {
                    if (line == null) {
                        break;
                    }
                    // Each line keeps its newline. Only whole-line
                    // // comments are dropped; a trailing // on a code line is kept.
                    sb.append(line).append('\n');
                }
            }
            while (true);
            br.close();
            inputStream.close();

            result = sb.toString();
            cache.put(path, result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    public static boolean isSameType(Class<?> cls, Type type) {
        if (type instanceof Class) {
            return TextUtils.equals(((Class) type).getName(), cls.getName());
        }
        // getTypeName exists only from API 28, so older releases use toString. For a non-Class
        // type the match is a suffix test on its text, so any type whose text ends with the
        // class's full name counts as the same.
        String typeName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? type.getTypeName() : type.toString();
        return typeName.endsWith(cls.getName());
    }


    /**
     * Returns the string stored under key in the application's meta-data, or "" when there is no
     * meta-data, no such key, or the package lookup fails; a key holding a non-string value gives
     * null from Bundle.getString.
     */
    public static String readMetaData(@NonNull Context context, @NonNull String key) {
        PackageManager pkgMgr = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            ApplicationInfo appInfo = pkgMgr.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
