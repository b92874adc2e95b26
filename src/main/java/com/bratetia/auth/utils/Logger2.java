/*
 * Static logging switch that starts disabled and is changed by setEnabled. logException prints the
 * stack trace only when enabled, and the info and debug methods first check the flag and that the
 * text is non-empty.
 */
package com.bratetia.auth.utils;

import android.text.TextUtils;

public class Logger2 {

    private static boolean enabled = false;

    public static void logException(Exception e, String message) {
        if (enabled) {
            e.printStackTrace();
        }
    }

    public static void logInfo(String txt, Object... args) {
        if (enabled && !TextUtils.isEmpty(txt)) {
            String output = String.format(txt, args);
        }
    }

    public static void setEnabled(boolean isLogEnable) {
        enabled = isLogEnable;
    }

    public static void logDebug(String txt, Object... args) {
        if (enabled && !TextUtils.isEmpty(txt)) {
            String output = String.format(txt, args);
        }
    }
}
