/*
 * Supplies location fixes from Android's LocationManager to callbacks through notifyLocation. init
 * must run first to set the context, manager and store, and setLocationOption must follow, because
 * startUpdates does nothing without an option. Fixes are requested on the main looper and arrive
 * in onLocationChanged, which converts each one through toLocationInfo, notifies callbacks and
 * saves the raw Location in locationStore. getLastKnownLocation prefers the GPS provider's last
 * fix and falls back to that stored one. buildCriteria maps the option's accuracy mode to a
 * Criteria.
 */
package com.ixdario.fido.client.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bratetia.library.location.model.DGAddress;
import com.bratetia.library.location.model.DGLatLng;
import com.bratetia.library.location.model.DGLocationInfo;
import com.bratetia.library.location.model.DGLocationOption;
import com.bratetia.library.location.model.DGLocationStore;

import java.util.List;
import java.util.Locale;

public class LocationManagerProvider extends BaseLocationProvider implements LocationListener {
    public static final String PROVIDER_ID_KEY = "location_manager_provider_id";
    /**
     * Holds the latest raw Location under PROVIDER_ID_KEY for getLastKnownLocation's fallback.
     */
    public DGLocationStore locationStore;
    public LocationManager locationManager;
    /**
     * Null until setLocationOption runs; startUpdates reads it, and toLocationInfo reads it to
     * decide on address lookup.
     */
    public DGLocationOption locationOption;
    public static final String TAG = "y4";
    /**
     * Set by init; the permission checks and the Geocoder both use it, so any call that checks
     * permission needs init first.
     */
    public Context context;

    @SuppressLint("MissingPermission")
    @Override
    public void startUpdates() {
        if (locationOption == null) {
            return;
        }
        // With neither location permission granted, nothing is requested and no error is reported.
        if (isLocationPermissionDenied()) {
            return;
        }
        Criteria criteria = buildCriteria(locationOption);
        // onceTask asks for one fix. Otherwise fixes repeat until stopUpdates, limited by interval
        // and distance, which LocationManager reads as a minimum time in milliseconds and a
        // minimum distance in metres.
        if (locationOption.onceTask) {
            locationManager.requestSingleUpdate(criteria, this, Looper.getMainLooper());
        } else {
            locationManager.requestLocationUpdates(locationOption.interval, locationOption.distance, criteria, this,
                    Looper.getMainLooper());
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestSingleUpdate(DGLocationOption locationOption, LocationCallback locationCallback) {
        if (locationOption == null) {
            return;
        }
        if (isLocationPermissionDenied()) {
            return;
        }
        // Criteria come from the option passed here, but toLocationInfo still reads the stored
        // locationOption, so address lookup follows setLocationOption rather than this argument.
        Criteria criteria = buildCriteria(locationOption);
        // The caller's callback answers the next fix once, then is removed.
        addListener(new LocationCallback() {
            @Override
            public void onLocation(boolean success, DGLocationInfo info) {
                removeListener(this);
                locationCallback.onLocation(success, info);
            }
        });
        // This provider is the LocationListener, so the fix reaches the wrapper above through
        // onLocationChanged.
        locationManager.requestSingleUpdate(criteria, this, Looper.getMainLooper());
    }

    @Override
    public void stopUpdates() {
        if (isLocationPermissionDenied()) {
            return;
        }
        // removeUpdates drops every request, single or repeating, registered with this listener.
        locationManager.removeUpdates(this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public DGLocationInfo getLastKnownLocation() {
        Location location;

        // With no manager yet, the permission check and the GPS lookup are skipped and only the
        // stored fix is tried.
        if (locationManager != null) {
            if (isLocationPermissionDenied()) {
                return null;
            }
            //从GPS上获取最近的定位信息
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                return toLocationInfo(location);
            }
        }
        if (locationStore != null) {
            // The fallback is the last Location saved by onLocationChanged, converted the same way
            // as a live fix.
            return toLocationInfo(locationStore.get(PROVIDER_ID_KEY));
        }
        return null;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        locationStore = new DGLocationStore(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public final Criteria buildCriteria(DGLocationOption locationOption) {
        DGLocationOption.LocationMode locationMode = locationOption.locationMode;
        Criteria criteria = new Criteria();
        // Switching on a null locationMode throws NullPointerException. HIGH_ACCURACY and
        // MEDIUM_ACCURACY get matching levels, and every other mode falls through to coarse,
        // low-level criteria.
        switch (locationMode) {
            case HIGH_ACCURACY:
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
                criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
                criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
                criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
                criteria.setPowerRequirement(Criteria.ACCURACY_HIGH);
                break;
            case MEDIUM_ACCURACY:
                criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
                criteria.setHorizontalAccuracy(Criteria.ACCURACY_MEDIUM);
                criteria.setVerticalAccuracy(Criteria.ACCURACY_MEDIUM);
                criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
                criteria.setSpeedAccuracy(Criteria.ACCURACY_MEDIUM);
                criteria.setPowerRequirement(Criteria.ACCURACY_MEDIUM);
                break;
            default:
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                criteria.setHorizontalAccuracy(Criteria.ACCURACY_LOW);
                criteria.setVerticalAccuracy(Criteria.ACCURACY_LOW);
                criteria.setBearingAccuracy(Criteria.ACCURACY_LOW);
                criteria.setSpeedAccuracy(Criteria.ACCURACY_LOW);
                criteria.setPowerRequirement(Criteria.ACCURACY_LOW);
                break;
        }
        return criteria;
    }

    public final DGLocationInfo toLocationInfo(Location location) {
        DGLocationInfo info = new DGLocationInfo(location);
        // Without an option, or with needAddress false, the info is returned as built from the
        // Location, with no geocoding and no further fields set.
        if (locationOption != null && locationOption.needAddress) {
            info.cootType = locationOption.coorType;
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                // At most one address is requested; the Geocoder may throw, which the catch below
                // handles.
                List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list == null || list.isEmpty()) {
                    // With no address found, only cootType has been set beyond the constructor's
                    // fields; speed, accuracy, altitude, course and latLng stay unset here.
                    return info;
                }
                Address address = list.get(0);
                new StringBuilder().append("定位地址:").append(address.toString());
                info.speed = location.getSpeed();
                info.accuracy = location.getAccuracy();
                info.altitude = location.getAltitude();
                info.course = location.getBearing();
                WgsLatLng wgsLatLng = new WgsLatLng(location.getLatitude(), location.getLongitude());
                // Only the exact value "gcj02" converts the WGS coordinates; any other coorType,
                // null included, keeps them unchanged.
                if (TextUtils.equals("gcj02", locationOption.coorType)) {
                    GcjLatLng gcjLatLng = wgsLatLng.toGcj();
                    info.latLng = new DGLatLng(gcjLatLng.getLatitude(), gcjLatLng.getLongitude());
                } else {
                    info.latLng = new DGLatLng(wgsLatLng.getLatitude(), wgsLatLng.getLongitude());
                }
                // cityCode is filled from the same locality as city.
                info.address = new DGAddress.Builder().country(address.getCountryName())
                        .countryCode(address.getCountryCode())
                        .province(address.getAdminArea())
                        .city(address.getLocality())
                        .cityCode(address.getLocality())
                        .build();
            } catch (Exception e) {
                // Any failure, such as an IOException from the Geocoder, is printed, and the
                // partly filled info is still returned.
                e.printStackTrace();
            }
        }
        return info;
    }

    @Override
    public void onLocationChanged(Location location) {
        new StringBuilder().append("onLocationChanged:").append(location);
        // Callbacks get the converted info before the raw Location is stored for the
        // getLastKnownLocation fallback.
        notifyLocation(toLocationInfo(location));
        if (locationStore != null) {
            locationStore.put(PROVIDER_ID_KEY, location);
        }
    }

    @Override
    public void setLocationOption(DGLocationOption locationOption) {
        // toLocationInfo uses the new value at once, but updates already requested keep the
        // criteria they were registered with.
        this.locationOption = locationOption;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * 精确定位和粗略定位权限都未授予时返回 true
     */
    public final boolean isLocationPermissionDenied() {
        // checkSelfPermission returns PERMISSION_GRANTED when granted, so either permission
        // alone is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }
}
