/*
 * Keeps one SharedPrefsCache per preferences file name in a process-wide concurrent map. Building
 * an instance opens that file through DGAuthManager's context in private mode; the
 * SharedPreferences returned there is not kept.
 */
package com.bratetia.auth.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bratetia.auth.DGAuthManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

@SuppressLint("ApplySharedPref")
public final class SharedPrefsCache {

    private static final Map<String, SharedPrefsCache> instances = new ConcurrentHashMap<>();

    public static SharedPrefsCache getInstance(String spName) {
        // null 或仅含空白字符时使用默认名称
        boolean isEmpty = true;
        if (spName != null) {
            for (int i = 0; i < spName.length(); i++) {
                if (!Character.isWhitespace(spName.charAt(i))) {
                    isEmpty = false;
                    break;
                }
            }
        }
        if (isEmpty) {
            // Example: null, "" and "   " all resolve to this same default name, and so to one
            // shared instance.
            spName = "dg_auth_sp";
        }
        SharedPrefsCache instance = instances.get(spName);
        if (instance == null) {
            // Checks again under the class lock so that two threads asking for the same new name
            // create only one instance.
            synchronized (SharedPrefsCache.class) {
                instance = instances.get(spName);
                if (instance == null) {
                    instance = new SharedPrefsCache(spName, Context.MODE_PRIVATE);
                    instances.put(spName, instance);
                }
            }
        }
        return instance;
    }

    private SharedPrefsCache(final String spName, final int mode) {
        DGAuthManager.getInstance().getContext().getSharedPreferences(spName, mode);
    }
}
