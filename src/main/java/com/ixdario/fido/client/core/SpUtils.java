/*
 * Wraps one SharedPreferences file per name and caches the wrapper in a static map, so repeated
 * lookups of a name return the same object. A blank or null name maps to the file "spUtils". Each
 * typed put opens its own editor and ends it with commit or apply, as the flag chooses; the
 * one-argument forms use apply. Each typed get reads straight from the preferences and falls back
 * to a fixed default when the key is absent.
 */
package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressLint("ApplySharedPref")
public final class SpUtils {
    /**
     * Keyed by name only: the mode counts only when an entry is first created, and a later request
     * for the same name with another mode gets the cached wrapper.
     */
    public static final Map<String, SpUtils> INSTANCES = new HashMap<>();
    public SharedPreferences prefs;

    public static SpUtils getDefault() {
        return getDefaultWithMode(Context.MODE_PRIVATE);
    }

    public static SpUtils getDefaultWithMode(int mode) {
        return getInstance("", mode);
    }

    public static SpUtils getInstance(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    /**
     * The lookup is repeated inside the lock, so a caller that loses the race reuses the entry
     * another thread just inserted instead of replacing it.
     */
    public static SpUtils getInstance(String name, int mode) {
        if (isBlank(name)) {
            name = "spUtils";
        }
        SpUtils spUtils = INSTANCES.get(name);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                spUtils = INSTANCES.get(name);
                if (spUtils == null) {
                    spUtils = new SpUtils(name, mode);
                    INSTANCES.put(name, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * Null, an empty string and whitespace-only text count as blank; for example "  " is blank but
     * " a " is not.
     */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the file through the application context from Utils.getApp(), always in private mode;
     * this constructor bypasses the INSTANCES cache.
     */
    public SpUtils(String name) {
        prefs = com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SpUtils(String name, int mode) {
        prefs = com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(name, mode);
    }

    public void putString(@NonNull String key, String value) {
        putString(key, value, false);
    }

    /**
     * commit writes synchronously, and its boolean result is dropped here; apply updates memory at
     * once and writes to disk in the background.
     */
    public void putString(@NonNull String key, String value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putStringSet(@NonNull String key, Set<String> values) {
        putStringSet(key, values, false);
    }

    public void putStringSet(@NonNull String key, Set<String> values, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putStringSet(key, values).commit();
        } else {
            prefs.edit().putStringSet(key, values).apply();
        }
    }

    public void putInt(@NonNull String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(@NonNull String key, int value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(@NonNull String key, long value) {
        putLong(key, value, false);
    }

    public void putLong(@NonNull String key, long value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putFloat(@NonNull String key, float value) {
        putFloat(key, value, false);
    }

    public void putFloat(@NonNull String key, float value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(@NonNull String key, boolean value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public String getString(@NonNull String key) {
        // An absent key reads as "", so it looks the same as a stored empty string; use contains
        // to tell the two apart.
        return getString(key, "");
    }

    public String getString(@NonNull String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public int getInt(@NonNull String key) {
        // An absent key reads as -1, so a stored -1 looks the same; the long and float getters
        // below use -1 in the same way.
        return getInt(key, -1);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public float getFloat(@NonNull String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key) {
        // An absent key reads as false, so it looks the same as a stored false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void remove(@NonNull String key) {
        remove(key, false);
    }

    public void remove(@NonNull String key, boolean isCommit) {
        if (isCommit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    public void clear() {
        clear(false);
    }

    /**
     * Removes every key in this file, not only keys written through this wrapper.
     */
    public void clear(boolean isCommit) {
        if (isCommit) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }

    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
