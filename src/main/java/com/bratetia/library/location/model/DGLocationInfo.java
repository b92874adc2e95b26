package com.bratetia.library.location.model;

import android.location.Location;

/**
 * One position result. code 0 is a fix; otherwise reason tells why there is none. The constructor
 * takes the provider, time and WGS-84 coordinates of the fix; the provider may add the rest.
 */
public class DGLocationInfo {
    public int code;
    public String reason;
    public String provider;
    public long time;
    public String cootType;
    public DGLatLng latLng;
    public float speed;
    public float accuracy;
    public double altitude;
    public float course;
    public DGAddress address;

    public DGLocationInfo(Location location) {
        if (location == null) {
            code = -1;
            reason = "no location";
        } else {
            provider = location.getProvider();
            time = location.getTime();
            latLng = new DGLatLng(location.getLatitude(), location.getLongitude());
        }
    }

    public DGLocationInfo(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public DGLatLng getLatLng() {
        return latLng;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
