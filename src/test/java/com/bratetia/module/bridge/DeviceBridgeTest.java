package com.bratetia.module.bridge;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.bratetia.app.LocalGateway;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.launcher.view.LauncherActivity;

import com.ixdario.fido.client.core.LocationClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device functions a page calls through the bridge (speech, shortcuts, location), on a real
 * container page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBridgeTest {
    private static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQ63gKAAJTAYzS8q3uAAAAAElFTkSuQmCC";
    private BridgeContainerActivity page;

    @Before
    public void openPage() throws Exception {
        LocalGateway.start();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent().putExtra("open_url", "file:///android_asset/bratetia/html/dg_yss_error.html");
        page = Robolectric.buildActivity(BridgeContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private JSONObject call(String name, String json) throws Exception {
        String script = BridgeJs.call(page, name, json);
        String args = script.substring(script.indexOf("__callback(") + "__callback(".length());
        return new JSONObject(args.substring(args.indexOf(',') + 1, args.lastIndexOf(')')).trim());
    }

    /** A recognition the page started and stops answers with that session's result. */
    @Test
    public void speechStopAnswersTheStartedSession() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("1", call("startTXSpeechRecognizer", "{\"guid\":\"g7\"}").getString("res"));
        JSONObject stopped = call("stopTXSpeechRecognizer", "{\"guid\":\"g7\"}");
        assertEquals("1", stopped.getString("res"));
        assertEquals("g7", stopped.getJSONObject("data").getString("guid"));
        assertEquals("", stopped.getJSONObject("data").getString("recognizedText"));
    }

    /** A shortcut the page adds is listed with what it gave, and gone once removed; a tag is required. */
    @Test
    public void shortcutsAreAddedListedAndRemoved() throws Exception {
        assertEquals("1", call("addAppShortcutItem", "{\"tag\":\"orders\",\"title\":\"Orders\",\"rank\":1,"
                + "\"openUrl\":\"http://127.0.0.1/orders\",\"icon\":\"data:image/png;base64," + ICON + "\"}").getString("res"));
        JSONArray items = call("getAppShortcutItems", "{}").getJSONObject("data").getJSONArray("items");
        assertEquals(1, items.length());
        assertEquals("Orders", items.getJSONObject(0).getString("title"));
        assertEquals("http://127.0.0.1/orders", items.getJSONObject(0).getString("openUrl"));

        assertEquals(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(),
                call("removeAppShortcutItem", "{}").getJSONObject("data").getInt("errCode"));
        assertEquals("1", call("removeAppShortcutItem", "{\"tag\":\"orders\"}").getString("res"));
        assertEquals(0, call("getAppShortcutItems", "{}").getJSONObject("data").getJSONArray("items").length());
    }

    /** With permission and a GPS fix, getLocation answers the fix's coordinates. */
    @Test
    public void locationAnswersTheDevicesFix() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location module started the client with the first test's application; this test's is another one.
        LocationClient.getInstance().init(RuntimeEnvironment.getApplication());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.129);
        fix.setLongitude(113.264);
        fix.setTime(System.currentTimeMillis());
        // The GPS reports its position a moment after the page asked.
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> Shadows.shadowOf(lm).simulateLocation(fix));
        }).start();
        JSONObject answer = call("getLocation", "{}");
        assertEquals("1", answer.getString("res"));
        assertEquals(23.129, answer.getJSONObject("data").getDouble("latitude"), 1e-6);
    }
}
