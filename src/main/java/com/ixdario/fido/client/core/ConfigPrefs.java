/*
 * Caches one ConfigPrefs per preferences file name in a shared concurrent map; each holds the
 * SharedPreferences that winta.wfora() returns for that name. getInstance picks the name, reuses
 * the cached instance if present, and otherwise opens the file in private mode and stores it.
 */
package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wdoa.wdoa.wdoa.wdoa.wswitcha.winta;

@SuppressLint("ApplySharedPref")
public final class ConfigPrefs {

    public static final Map<String, ConfigPrefs> instances = new ConcurrentHashMap<>();

    public static ConfigPrefs getInstance() {
        String tag = "WiiConfig";
        // Fall back to the default file name when the tag is blank
        boolean blank = true;
        for (int i = 0; i < tag.length(); i++) {
            if (!Character.isWhitespace(tag.charAt(i))) {
                blank = false;
                break;
            }
        }
        if (blank) {
            tag = "WaSp";
        }
        ConfigPrefs prefs = instances.get(tag);
        if (prefs == null) {
            prefs = new ConfigPrefs(tag, Context.MODE_PRIVATE);
            instances.put(tag, prefs);
        }
        return prefs;
    }

    public final SharedPreferences prefs;

    /**
     * The file is opened at construction, so each instance stays bound to one name and mode.
     */
    public ConfigPrefs(String name, int mode) {
        this.prefs = winta.wfora().getSharedPreferences(name, mode);
    }


}
