// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/** Reads route parameters; a value from a link's query arrives as a String. */
public class ParameterSupport {

    public static String getString(Intent intent, String key) {
        return getString(intent == null ? null : intent.getExtras(), key);
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }

    /** null when the key is absent; "true"/"false" strings count. */
    public static Boolean getBoolean(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return null;
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        Boolean value = getBoolean(bundle, key);
        return value == null ? defaultValue : value;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        return bundle == null ? null : (T) bundle.getParcelable(key);
    }

    public static Serializable getSerializable(Intent intent, String key) {
        return getSerializable(intent == null ? null : intent.getExtras(), key);
    }

    public static Serializable getSerializable(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getSerializable(key);
    }

    private ParameterSupport() {
    }
}
