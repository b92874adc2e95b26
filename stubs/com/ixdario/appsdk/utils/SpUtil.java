// Stand-in for the FIDO UAF client core's preferences helper (vendor SDK, not served).
package com.ixdario.appsdk.utils;

import android.content.Context;

public class SpUtil {
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
