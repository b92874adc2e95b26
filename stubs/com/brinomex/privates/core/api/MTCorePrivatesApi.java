// Stand-in for the push SDK (not served): the device's registration id (made once at init and kept in
// preferences), channel and debug flag.
package com.brinomex.privates.core.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class MTCorePrivatesApi {
    static final String PREFS = "brinomex_push_standin";
    static String channel;
    static boolean debug;

    private MTCorePrivatesApi() {}

    public static void configAppChannel(Context context, String value) { channel = value; }

    public static void configDebugMode(Context context, boolean value) { debug = value; }

    /** The registration id, or "" before the push SDK has registered (init). */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /** Called by the SDK's init: makes the id on first registration. */
    public static String register(Context context) {
        String id = getRegistrationId(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs(context).edit().putString("registration_id", id).apply();
        }
        return id;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
