package com.bratetia.library.location.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/**
 * Keeps the last fix of each provider id in preferences, so it outlives the process.
 */
public class DGLocationStore {
    private final SharedPreferences prefs;

    public DGLocationStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dg_location_store", Context.MODE_PRIVATE);
    }

    public void put(String key, Location location) {
        if (location == null) {
            return;
        }
        prefs.edit()
                .putString(key + ".provider", location.getProvider())
                .putLong(key + ".lat", Double.doubleToRawLongBits(location.getLatitude()))
                .putLong(key + ".lng", Double.doubleToRawLongBits(location.getLongitude()))
                .putLong(key + ".time", location.getTime())
                .putFloat(key + ".accuracy", location.getAccuracy())
                .apply();
    }

    public Location get(String key) {
        if (!prefs.contains(key + ".lat")) {
            return null;
        }
        Location location = new Location(prefs.getString(key + ".provider", "store"));
        location.setLatitude(Double.longBitsToDouble(prefs.getLong(key + ".lat", 0)));
        location.setLongitude(Double.longBitsToDouble(prefs.getLong(key + ".lng", 0)));
        location.setTime(prefs.getLong(key + ".time", 0));
        location.setAccuracy(prefs.getFloat(key + ".accuracy", 0));
        return location;
    }
}
