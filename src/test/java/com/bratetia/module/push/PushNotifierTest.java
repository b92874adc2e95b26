package com.bratetia.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import com.bratetia.app.LocalGateway;
import com.bratetia.module.bridge.BridgeJs;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.map.view.MapNavigateActivity;
import com.bratetia.module.push.jpush.JPushPrivateSchemeFilterActivity;
import com.ixdario.fido.client.core.PushNotifier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushNotifierTest {

    /** Starting the push client (as the push module does at app start) registers this device, once. */
    @Test
    public void pushClientRegistersTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PushNotifier.getRegistrationId(app).isEmpty() || PushNotifier.getRegistrationId(app).length() == 20);

        PushNotifier.start(app);
        String id = PushNotifier.getRegistrationId(app);
        assertFalse(id.isEmpty());
        PushNotifier.start(app);
        assertEquals(id, PushNotifier.getRegistrationId(app));
    }

    /** A tapped push notification opens the page its message names (here the map, by its app link). */
    @Test
    public void aTappedPushOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(app).clearNextStartedActivities();

        String message = "{\"title\":\"Notice\",\"extras\":{\"open_url\":\"dgyss://map/activity_map_tx?name=Civic%20Centre\"}}";
        Robolectric.buildActivity(JPushPrivateSchemeFilterActivity.class,
                new Intent(app, JPushPrivateSchemeFilterActivity.class).putExtra("message_json", message)).setup();
        // The router opens home first (no other page is open), then the link's page.
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                if (MapNavigateActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened = next;
                }
            }
            SystemClock.sleep(20);
        }
        assertEquals("Civic Centre", opened.getStringExtra("name"));
    }

    /** The push alias a page sets is the one it gets back, until deleted; likewise the badge count. */
    @Test
    public void pushAliasAndBadgeAreKept() throws Exception {
        LocalGateway.start();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent().putExtra("open_url", "file:///android_asset/bratetia/html/dg_yss_error.html");
        BridgeContainerActivity page = Robolectric.buildActivity(BridgeContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("u42", data(page, "jpushSetAlias", "{\"alias\":\"u42\"}").getString("alias"));
        assertEquals("u42", data(page, "jpushGetAlias", "{}").getString("alias"));
        data(page, "jpushDeleteAlias", "{}");
        assertTrue(data(page, "jpushGetAlias", "{}").isNull("alias"));

        data(page, "jpushSetBadge", "{\"badge\":5}");
        assertEquals(5, data(page, "jpushGetBadge", "{}").getInt("badge"));
        data(page, "jpushSetBadge", "{\"badge\":0}");
        assertEquals(0, data(page, "jpushGetBadge", "{}").getInt("badge"));
    }

    /** The page's answer to a bridge call: res "1" and its data. */
    private static JSONObject data(BridgeContainerActivity page, String name, String json) throws Exception {
        String script = BridgeJs.call(page, name, json);
        String args = script.substring(script.indexOf("__callback(") + "__callback(".length());
        JSONObject answer = new JSONObject(args.substring(args.indexOf(',') + 1, args.lastIndexOf(')')).trim());
        assertEquals(answer.toString(), "1", answer.getString("res"));
        return answer.optJSONObject("data") == null ? new JSONObject() : answer.getJSONObject("data");
    }
}
