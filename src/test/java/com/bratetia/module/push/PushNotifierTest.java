package com.bratetia.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.map.view.MapNavigateActivity;
import com.bratetia.module.push.jpush.JPushPrivateSchemeFilterActivity;
import com.ixdario.fido.client.core.PushNotifier;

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
}
