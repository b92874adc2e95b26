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
 * reports it), a tapped push notification (-Dstart.push=url), the app's widgets on the home screen
 * (-Dstart.widgets=YKM,YSS,YSSM), the answers a page gets after the step that called (a payment's result when its
 * screen closes, a recognizer's events, a sign-in's answer) and a crash.
 */
final class DeviceSteps {
    /** The pages js: steps called, with the last script each got that is printed. */
    private static final java.util.Map<WebView, String> seen = new java.util.HashMap<>();

    /** The widgets placed on the home screen, by name (YKM, YSS, YSSM), with their ids. */
    private static final java.util.Map<String, Integer> widgets = new java.util.LinkedHashMap<>();
    private static final java.util.Map<String, String> widgetsShown = new java.util.HashMap<>();

    private DeviceSteps() {
    }

    /** As on a phone: the app runs in its default process, named after the package, whose start creates its content providers (WorkManager's start). */
    static void appProcess() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
    }

    /** The app's widgets that -Dstart.widgets names, placed on the home screen as a launcher places them (their provider's first update). */
    static void widgets() throws ClassNotFoundException {
        String names = System.getProperty("start.widgets", "");
        if (names.isEmpty() || names.startsWith("$")) {
            return;
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAppWidgetManager home = Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        for (String name : names.split(",")) {
            Class<? extends android.appwidget.AppWidgetProvider> provider = Class.forName("com.bratetia.module.widget.broadcast."
                    + name + "WidgetProvider").asSubclass(android.appwidget.AppWidgetProvider.class);
            widgets.put(name, home.createWidget(provider, app.getResources().getIdentifier("widget_" + name.toLowerCase(), "layout", app.getPackageName())));
        }
    }

    /** Prints what each placed widget shows (its visible texts, and the address a tap on it opens) when that changed. */
    static void showWidgets() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAppWidgetManager home = Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        for (java.util.Map.Entry<String, Integer> widget : widgets.entrySet()) {
            android.view.View view = home.getViewFor(widget.getValue());
            StringBuilder shown = new StringBuilder();
            texts(view, shown);
            if (clickFirst(view)) {
                Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
                shown.append(" (a tap opens ").append(opened == null ? null : opened.getStringExtra("open_url")).append(")");
            }
            if (!shown.toString().equals(widgetsShown.put(widget.getKey(), shown.toString()))) {
                System.out.println("   widget " + widget.getKey() + ":" + shown);
            }
        }
    }

    private static void texts(android.view.View view, StringBuilder shown) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            shown.append(" \"").append(((android.widget.TextView) view).getText()).append('"');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** Taps the widget's first clickable view (its whole area or its first shortcut). */
    private static boolean clickFirst(android.view.View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickFirst(((android.view.ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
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
        // While an app listens, the GPS reports its position every half second (and the main thread is left idle else).
        Handler main = new Handler(Looper.getMainLooper());
        Thread gps = new Thread(() -> {
            while (true) {
                boolean listened;
                try {
                    listened = !Shadows.shadowOf(lm).getLocationUpdateListeners().isEmpty();
                } catch (RuntimeException changing) {
                    listened = true;
                }
                if (listened) {
                    main.post(() -> {
                        fix.setTime(System.currentTimeMillis());
                        Shadows.shadowOf(lm).simulateLocation(fix);
                    });
                }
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

    /** Remembers the page a js: step (or a tap that answered) called from, with the last script it got. */
    static void called(Activity activity) {
        BridgeWebViewFragment fragment = BridgeJs.page(activity);
        if (fragment != null) {
            WebView page = (WebView) fragment.uiController().sourceView();
            seen.put(page, Shadows.shadowOf(page).getLastEvaluatedJavascript());
        }
    }

    /** Prints what the bridge sent since to those pages on the open screens, shown or below (a sign-in's answer to the page under it). */
    static void later(Iterable<Activity> screens) {
        for (Activity screen : screens) {
            BridgeWebViewFragment fragment = BridgeJs.page(screen);
            WebView page = fragment == null ? null : (WebView) fragment.uiController().sourceView();
            String last = page == null ? null : Shadows.shadowOf(page).getLastEvaluatedJavascript();
            if (last != null && seen.containsKey(page) && !last.equals(seen.put(page, last))) {
                System.out.println("   bridge -> page (later): " + last);
            }
        }
    }

    /**
     * The app crashed in a step: the thread's uncaught-exception handler gets it, as on a phone (the crash-report
     * SDK's, once the crash module started), and the run ends with where the crash was recorded.
     */
    static void crashed(Throwable crash) {
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        java.io.File[] records = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "crash")
                .listFiles((dir, name) -> name.startsWith("crash-"));
        System.out.println("== the app crashed: " + crash + "; recorded in " + (records == null || records.length == 0
                ? "(nothing: no crash handler)" : java.util.Collections.max(java.util.Arrays.asList(records))));
    }
}
