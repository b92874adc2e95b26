// Stand-in for the Tencent location SDK (not served): fed by Android's own LocationManager (GPS, then network).
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    public static final int ERROR_OK = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_BAD_JSON = 2;
    public static final int ERROR_UNKNOWN = 404;

    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;

    private final LocationManager system;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        system = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    /** 0 when updates were started, 1 when no provider may be used, 2 when location permission is missing. */
    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        if (request == null || listener == null) {
            return 1;
        }
        String provider = request.isAllowGPS() && system.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!system.isProviderEnabled(provider)) {
            return 1;
        }
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new Fix(location), ERROR_OK, "OK");
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {}

            @Override
            public void onProviderEnabled(String p) {
                listener.onStatusUpdate(p, 1, "enabled");
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onStatusUpdate(p, 0, "disabled");
            }
        };
        try {
            removeUpdates(listener);
            system.requestLocationUpdates(provider, request.getInterval(), 0f, forward, looper);
        } catch (SecurityException e) {
            return 2;
        }
        listeners.put(listener, forward);
        Location last = system.getLastKnownLocation(provider);
        if (last != null) {
            listener.onLocationChanged(new Fix(last), ERROR_OK, "OK");
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            system.removeUpdates(forward);
        }
    }

    static final class Fix implements TencentLocation {
        private final Location l;

        Fix(Location l) { this.l = l; }

        @Override public String getProvider() { return l.getProvider(); }
        @Override public double getLatitude() { return l.getLatitude(); }
        @Override public double getLongitude() { return l.getLongitude(); }
        @Override public double getAltitude() { return l.getAltitude(); }
        @Override public float getAccuracy() { return l.getAccuracy(); }
        @Override public float getBearing() { return l.getBearing(); }
        @Override public float getSpeed() { return l.getSpeed(); }
        @Override public long getTime() { return l.getTime(); }
    }
}
