// Stand-in for the FIDO UAF client core's logger (vendor SDK, not served).
package com.ixdario.appsdk.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
