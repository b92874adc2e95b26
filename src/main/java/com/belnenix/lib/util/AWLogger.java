package com.belnenix.lib.util;

import android.util.Log;

/**
 * Logger of the liveness library (tag "AWLogger").
 */
public class AWLogger {
    private static final String TAG = "AWLogger";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg, String more) {
        Log.d(TAG, msg + more);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
