/*
 * Builds one analytics event on a tracker fetched from StatsReporter, then fills it with device,
 * app and per-call fields before handing it off. The constructor looks up the tracker by event id
 * and stamps the id and type. Callers add their own pairs with putExtra or putExtras, then call
 * flush, flushNow or flushIf. Each of these returns early when reporting is disabled and otherwise
 * runs addAllParams before sending. Device fields are computed once per process into a shared
 * static map, while app and common fields are read fresh on every flush.
 */
package com.ixdario.fido.client.core;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.RomUtils;
import com.bratetia.library.location.model.DGLocationInfo;

import java.util.HashMap;
import java.util.Map;

public final class EventBuilder {


    public static final String APP_TYPE = "app";
    public static final String KEY = "ky";
    public static final String PLATFORM = "pf";
    public static final String ID = "id";
    public static final String CHANNEL = "channel";
    public static final String USER_ID = "ui";
    public static final String IMEI = "imei";
    public static final String SI = "si";
    public static final String CUI = "cui";
    public static final String EVENT = "ev";
    public static final String NETWORK_TYPE = "cn";
    public static final String LANGUAGE = "lg";
    public static final String SCREEN_RESOLUTION = "sr";
    public static final String TIME_ZONE = "tz";
    public static final String OS = "os";
    public static final String APP_VERSION = "av";
    public static final String TIMESTAMP = "ts";
    public static final String LBS = "lbs";
    public static final String IP = "ip";
    public static final String IPV6 = "ipv6";
    public static final String EVENT_TYPE = "et";
    public static final String EVENT_ID = "ei";
    public static final String EXTRA = "kv";
    public static final String BRAND = "brand";
    public static final String MODEL = "model";
    public static final String ROM = "rom";
    public static final String MEMORY = "mem";
    /**
     * OS_KEY and OS are the same string. They don't clash because OS goes into the nested "ev" map
     * while OS_KEY sits at the top level.
     */
    public static final String OS_KEY = "os";
    /**
     * Computed once at class load, e.g. "Android 13", and reused for both "os" entries.
     */
    public static final String ANDROID_VERSION = "Android " + Build.VERSION.RELEASE;
    /**
     * Volatile so that the unlocked first check in getDeviceInfo only ever sees a fully built map;
     * it stays null until the first call.
     */
    public static volatile Map<String, Object> deviceInfo;
    public static final String INSTALL_CHANNEL = "install_channel";
    public static final String PROMOTION_CHANNEL = "promotion_channel";
    public final ConvertibleValue tracker;

    public EventBuilder(String eventId) {
        // Events created without a type are tagged "1000".
        this(eventId, "1000");
    }


    public EventBuilder(String eventId, String eventType) {
        tracker = StatsReporter.getInstance().findEvent(eventId);
        tracker.put(EVENT_ID, eventId)
                .put(EVENT_TYPE, eventType);
    }


    public static EventBuilder create(String eventId) {
        return new EventBuilder(eventId);
    }

    public static Map<String, Object> getDeviceInfo() {
        if (deviceInfo == null) {
            synchronized (EventBuilder.class) {
                if (deviceInfo == null) {
                    // The local map shadows the static field and is filled completely before being
                    // published, so other threads never observe a half-filled map.
                    Map<String, Object> deviceInfo = new HashMap<>();
                    String deviceId = DeviceUtils.getUniqueDeviceId();
                    deviceInfo.put(KEY, StatsReporter.getInstance().getStateUploadKey());
                    deviceInfo.put(PLATFORM, APP_TYPE);
                    // The same unique device id is reported under three keys: id, ui and imei.
                    deviceInfo.put(ID, deviceId);
                    deviceInfo.put(USER_ID, deviceId);
                    deviceInfo.put(IMEI, deviceId);
                    
                    deviceInfo.put(BRAND, Build.BRAND);
                    
                    deviceInfo.put(MODEL, Build.MODEL);
                    deviceInfo.put(ROM, RomUtils.getRomInfo().getName());
                    deviceInfo.put(OS_KEY, ANDROID_VERSION);
                    deviceInfo.put(CHANNEL, StatsReporter.getInstance().getChannelOrDefault());
                    deviceInfo.put(INSTALL_CHANNEL, StatsReporter.getInstance().getPrimaryChannel());
                    deviceInfo.put(PROMOTION_CHANNEL, StatsReporter.getInstance().getChannel());
                    deviceInfo.put(SI, StatsReporter.getInstance().getUuid());
                    EventBuilder.deviceInfo = deviceInfo;
                }
            }
        }
        // Reads the static field again, which by this point is non-null.
        return deviceInfo;
    }


    public final void addAllParams() {
        // The three groups write disjoint keys, so their order does not change the result.
        addDeviceParams()
                .addAppParams()
                .addCommonParams();
    }


    public final EventBuilder addCommonParams() {
        tracker.put(CUI, StatsReporter.getInstance().getExtra());
        // The timestamp is taken at flush time, not when the builder was created.
        tracker.put(TIMESTAMP, System.currentTimeMillis());
        tracker.put(IP, StatsReporter.getInstance().getIpv4());
        tracker.put(IPV6, StatsReporter.getInstance().getIpv6());
        tracker.put(MEMORY, MemInfoReader.getTotalMemory());
        
        // With no last-known location the lbs key is left out entirely.
        DGLocationInfo location = LocationClient.getInstance().getLastKnownLocation();
        if (location != null) {
            if (TextUtils.equals(location.cootType, "gcj02")) {
                // Coordinates already in gcj02 are sent unchanged as "lat,lng", e.g.
                // "31.23,121.47".
                tracker.put(LBS, location.getLatLng().getLatitude() + "," + location.getLatLng().getLongitude());
            } else {
                // Any other type holds WGS84 coordinates, which are converted before reporting
                GcjLatLng coordinate =
                        new WgsLatLng(location.getLatLng().getLatitude(), location.getLatLng().getLongitude()).toGcj();
                tracker.put(LBS, coordinate.getLatitude() + "," + coordinate.getLongitude());
            }
        }
        return this;
    }


    public final EventBuilder addDeviceParams() {
        Map<String, Object> deviceInfo = EventBuilder.getDeviceInfo();
        if (deviceInfo != null) {
            for (String key : deviceInfo.keySet()) {
                tracker.put(key, deviceInfo.get(key));
            }
        }
        return this;
    }


    public final EventBuilder addAppParams() {
        // App fields are nested in one fresh map under "ev" instead of being placed at the top
        // level.
        Map<String, Object> extra = new HashMap<>();
        extra.put(NETWORK_TYPE, StatsReporter.getInstance().getNetworkType());
        extra.put(LANGUAGE, LanguageUtils.getSystemLanguage());
        extra.put(SCREEN_RESOLUTION, StatsReporter.getInstance().getScreenSize());
        extra.put(TIME_ZONE, StatsReporter.getInstance().getTimezoneOffset());
        extra.put(OS, ANDROID_VERSION);
        extra.put(APP_VERSION, StatsReporter.getInstance().getAppVersion());
        tracker.put(EVENT, extra);
        return this;
    }


    public void flush() {
        if (StatsReporter.getInstance().isDisabled()) {
            return;
        }
        addAllParams();
        // Calling flush again on the same builder re-runs addAllParams, so time, IP and location
        // are refreshed.
        tracker.runAndSubmit();
    }


    /**
     * True sends through flushNow and false through flush. Both add all fields first.
     */
    public void flushIf(boolean immediately) {
        // flushNow and flush repeat this check; checking here only avoids choosing a branch.
        if (StatsReporter.getInstance().isDisabled()) {
            return;
        }
        if (immediately) {
            flushNow();
        } else {
            flush();
        }
    }


    public void flushNow() {
        if (StatsReporter.getInstance().isDisabled()) {
            return;
        }
        addAllParams();
        tracker.runAndNotify();
    }

    @SuppressWarnings("unchecked")
    public EventBuilder putExtra(String key, Object value) {
        // A null key or value is dropped without error.
        if (key == null || value == null) {
            return this;
        }
        Object subObject = tracker.getValue(EXTRA);
        // Creates the "kv" sub-map on first use. If "kv" holds something that is not a Map, that
        // value is replaced and lost.
        if (!(subObject instanceof Map)) {
            subObject = new HashMap<String, Object>();
            tracker.put(EXTRA, subObject);
        }
        ((Map<String, Object>) subObject).put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public EventBuilder putExtras(Map<String, Object> extra) {
        // A null or empty map returns early, so no empty "kv" map is created.
        if (extra == null || extra.isEmpty()) {
            return this;
        }
        Object subObject = tracker.getValue(EXTRA);
        if (!(subObject instanceof Map)) {
            subObject = new HashMap<String, Object>();
            tracker.put(EXTRA, subObject);
        }
        ((Map<String, Object>) subObject).putAll(extra);
        return this;
    }


    public interface EventCallback {
        void accept(@NonNull EventBuilder tracker);
    }
}
