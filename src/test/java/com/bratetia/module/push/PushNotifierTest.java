package com.bratetia.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.bratetia.module.launcher.view.LauncherActivity;
import com.ixdario.fido.client.core.PushNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
}
