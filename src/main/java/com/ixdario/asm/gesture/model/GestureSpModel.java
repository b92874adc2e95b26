/*
 * Persists each value in its own private SharedPreferences file named after the given key, holding
 * one string entry called info.
 */
package com.ixdario.asm.gesture.model;

import android.content.Context;
import android.content.SharedPreferences;

public class GestureSpModel implements IGestureDataModel {

    private static final String FILE_NAME = "GMRZ_GESTURE";

    private static final String KEY = "info";

    @Override
    public String read(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME + key, Context.MODE_PRIVATE);
        return sp.getString(KEY, null);
    }

    @Override
    public void save(Context context, String key, String data) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME + key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY, data);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate read sees the new value.
        editor.apply();
    }
}
