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
     * A placed YKM widget asks for a tap while its source fails (the stored request answers 404),
     * then, on its refresh broadcast, its update worker fetches the code and the widget shows it.
     */
    @Test
    public void ykmWidgetIsDrawnFromItsSource() throws Exception {
        Application app = startApp();
        FileServer files = new FileServer();
        files.start(0);
        // The request a page stores for the widget (the shared data the workers read).
        DGStorage.INSTANCE.openKvStorage("dg_share_data_file").putString("yss_ykm_widget_api",
                "{\"url\":\"" + files.address() + "files/ykm.json\",\"method\":\"GET\"}");
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(YKMWidgetProvider.class, R.layout.widget_ykm);
        until(widgets, id, "点击获取数据");

        files.put("ykm.json", ("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"ykm\":\"A7-2291\",\"codeTopColor\":\"#2BB24C\","
                + "\"codeBottomColor\":\"#1E9E3F\",\"desc\":\"Green\"}}").getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(new Intent(YKMWidgetProvider.ACTION_REFRESH_DATA).setClass(app, YKMWidgetProvider.class));
        View widget = until(widgets, id, "A7-2291");
        assertEquals("Green", ((TextView) widget.findViewById(R.id.tv_code_status)).getText().toString());
        files.stop();
    }

    /**
     * reloadWidgetTimelines from a page redraws the widget it names (the YSSM widget opens the
     * address stored for it); an unknown widget id is answered all the same and redraws nothing.
     */
    @Test
    public void reloadWidgetTimelinesRedrawsTheNamedWidget() throws Exception {
        Application app = startApp();
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(YSSMWidgetProvider.class, R.layout.widget_yssm);
        BridgeContainerActivity page = Robolectric.buildActivity(BridgeContainerActivity.class,
                new Intent().putExtra("open_url", "file:///android_asset/bratetia/html/dg_yss_error.html")).setup().get();
        ShadowLooper.idleMainLooper();
        DGStorage.INSTANCE.openKvStorage("dg_share_data_file").putString("yss_yssm_widget_api",
                "{\"openUrl\":\"http://127.0.0.1:18080/secretary.html\"}");

        assertTrue(BridgeJs.call(page, "reloadWidgetTimelines", "{\"widgetId\":\"Other\"}").contains("\"res\":\"1\""));
        assertTrue(tap(widgets, id).startsWith("https://"));
        assertTrue(BridgeJs.call(page, "reloadWidgetTimelines", "{\"widgetId\":\"YSSCodeWidget\"}").contains("\"res\":\"1\""));
        assertEquals("http://127.0.0.1:18080/secretary.html", tap(widgets, id));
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
    private static String tap(ShadowAppWidgetManager widgets, int id) {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        widgets.getViewFor(id).findViewById(R.id.rl_yssm_widget_container).performClick();
        return Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("open_url");
    }
}
