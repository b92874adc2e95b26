package com.bratetia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bratetia.module.bridge.BridgeJs;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;
import com.bratetia.module.push.jpush.JPushPrivateSchemeFilterActivity;

import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start command's device parts: the phone's position (-Dstart.location=lat,lng, as its GPS
 * reports it), a tapped push notification (-Dstart.push=url) and the answers a page gets after the step that called (a payment's result when its
 * screen closes, a recognizer's events).
 */
final class DeviceSteps {
    private static WebView page;
    private static String seen;

    private DeviceSteps() {
    }

    /** GPS on and at the given place, when -Dstart.location is set. */
    static void location() {
        String at = System.getProperty("start.location", "");
        if (at.isEmpty() || at.startsWith("$")) {
            return;
        }
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(at.split(",")[0]));
        fix.setLongitude(Double.parseDouble(at.split(",")[1]));
        fix.setAccuracy(10f);
        // The GPS reports its position every half second, as a phone's does while an app listens.
        Handler main = new Handler(Looper.getMainLooper());
        Thread gps = new Thread(() -> {
            while (true) {
                main.post(() -> {
                    fix.setTime(System.currentTimeMillis());
                    Shadows.shadowOf(lm).simulateLocation(fix);
                });
                try {
                    Thread.sleep(500); // real time: the app's clock stays where the steps put it
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        gps.setDaemon(true);
        gps.start();
    }

    /**
     * A tapped push notification (-Dstart.push=url): the push SDK opens the app's push landing with the
     * message, whose extras carry the url to open.
     */
    static Intent pushTap() throws Exception {
        String url = System.getProperty("start.push", "");
        if (url.isEmpty() || url.startsWith("$")) {
            return null;
        }
        String message = new JSONObject().put("title", "Notice").put("extras", new JSONObject().put("open_url", url)).toString();
        return new Intent(RuntimeEnvironment.getApplication(), JPushPrivateSchemeFilterActivity.class).putExtra("message_json", message);
    }

    /** Remembers the page a js: step called from, with the last script it got. */
    static void called(Activity activity) {
        BridgeWebViewFragment fragment = BridgeJs.page(activity);
        page = fragment == null ? null : (WebView) fragment.uiController().sourceView();
        seen = page == null ? null : Shadows.shadowOf(page).getLastEvaluatedJavascript();
    }

    /** Prints what the bridge sent that page since. */
    static void later() {
        String last = page == null ? null : Shadows.shadowOf(page).getLastEvaluatedJavascript();
        if (last != null && !last.equals(seen)) {
            System.out.println("   bridge -> page (later): " + last);
            seen = last;
        }
    }
}
