package com.bratetia.module.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetia.library.storage.DGStorage;
import com.bratetia.module.bridge.BridgeJs;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.widget.broadcast.YKMWidgetProvider;
import com.bratetia.module.widget.broadcast.YSSMWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Placed widgets are drawn and kept up to date, as in one run of the app (its widget updaters and
     * WorkManager are made once a process, so one test holds them all). A YKM widget asks for a tap
     * while its source fails (the stored request answers 404); within a minute of that update its update
     * broadcast queues no new work (the refresh throttle), while its refresh broadcast does, and the
     * widget then shows the code. A page's reloadWidgetTimelines redraws the widget it names (the YSSM
     * widget then opens the address stored for it); an unknown widget id is answered all the same and
     * redraws nothing.
     */
    @Test
    public void widgetsAreDrawnFromTheirSourcesAndReloadedByThePage() throws Exception {
        Application app = startApp();
        // The app the widget updaters were made with: a phone has only one, each Robolectric test a new one.
        Application host = (Application) ((com.ixdario.fido.client.core.RefreshThrottle<?>) DGWidgetManager.INSTANCE.getYkmWidget()).getContext();
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(host));
        FileServer files = new FileServer();
        files.start(0);
        // The request a page stores for the widget (the shared data the workers read).
        DGStorage.INSTANCE.openKvStorage("dg_share_data_file").putString("yss_ykm_widget_api",
                "{\"url\":\"" + files.address() + "files/ykm.json\",\"method\":\"GET\"}");
        long placed = System.currentTimeMillis();
        int ykm = widgets.createWidget(YKMWidgetProvider.class, R.layout.widget_ykm);
        until(widgets, ykm, "点击获取数据");
        for (int i = 0; i < 250 && DGStorage.INSTANCE.getDefaultKvStorage().getLong("widget_refresh_time_YkmWidgetUpdater", 0L) < placed; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20); // the first update's work runs
        }
        java.util.Set<java.util.UUID> queued = queued(app);
        assertEquals(1, queued.size());
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, YKMWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{ykm}));
        ShadowLooper.idleMainLooper();
        assertEquals(queued, queued(app));

        files.put("ykm.json", ("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"ykm\":\"A7-2291\",\"codeTopColor\":\"#2BB24C\","
                + "\"codeBottomColor\":\"#1E9E3F\",\"desc\":\"Green\"}}").getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(new Intent(YKMWidgetProvider.ACTION_REFRESH_DATA).setClass(app, YKMWidgetProvider.class));
        ShadowLooper.idleMainLooper();
        assertTrue(java.util.Collections.disjoint(queued, queued(app)));
        View widget = until(widgets, ykm, "A7-2291");
        assertEquals("Green", ((TextView) widget.findViewById(R.id.tv_code_status)).getText().toString());
        files.stop();

        int yssm = widgets.createWidget(YSSMWidgetProvider.class, R.layout.widget_yssm);
        BridgeContainerActivity page = Robolectric.buildActivity(BridgeContainerActivity.class,
                new Intent().putExtra("open_url", "file:///android_asset/bratetia/html/dg_yss_error.html")).setup().get();
        ShadowLooper.idleMainLooper();
        DGStorage.INSTANCE.openKvStorage("dg_share_data_file").putString("yss_yssm_widget_api",
                "{\"openUrl\":\"http://127.0.0.1:18080/secretary.html\"}");
        assertTrue(BridgeJs.call(page, "reloadWidgetTimelines", "{\"widgetId\":\"Other\"}").contains("\"res\":\"1\""));
        assertTrue(tap(host, widgets, yssm).startsWith("https://"));
        assertTrue(BridgeJs.call(page, "reloadWidgetTimelines", "{\"widgetId\":\"YSSCodeWidget\"}").contains("\"res\":\"1\""));
        assertEquals("http://127.0.0.1:18080/secretary.html", tap(host, widgets, yssm));
    }

    /** The YKM widget's update work that is queued or running. */
    private static java.util.Set<java.util.UUID> queued(Application app) throws Exception {
        java.util.Set<java.util.UUID> ids = new java.util.HashSet<>();
        for (androidx.work.WorkInfo work : androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("YkmWidgetUpdater").get()) {
            if (!work.getState().isFinished()) {
                ids.add(work.getId());
            }
        }
        return ids;
    }

    /** The app after the first start's consent: the modules, the widget module among them, are started. */
    private static Application startApp() {
        // As on a phone: the app runs in its own (default) process, named after the package, whose start
        // creates the app's content providers, WorkManager's start among them.
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return app;
    }

    /**
     * The widget's view once it shows its content (over its loaded background) with the text on its
     * code line; its work and picture loads run meanwhile.
     */
    private static View until(ShadowAppWidgetManager widgets, int id, String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            View view = widgets.getViewFor(id);
            TextView code = view.findViewById(R.id.tv_code);
            if (code != null && text.equals(code.getText().toString())
                    && view.findViewById(R.id.ykm_real_container).getVisibility() == View.VISIBLE) {
                return view;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the widget never showed " + text);
    }

    /** The address a tap on the widget opens. */
    private static String tap(Application host, ShadowAppWidgetManager widgets, int id) {
        ShadowLooper.idleMainLooper();
        Application app = host;
        Shadows.shadowOf(app).clearNextStartedActivities();
        widgets.getViewFor(id).findViewById(R.id.rl_yssm_widget_container).performClick();
        return Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("open_url");
    }
}
