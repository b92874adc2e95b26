package com.bratetia.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ixdario.fido.client.core.PushNotifier;
import com.ixdario.fido.client.core.StatsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    /** Once the push connection is up, the app's receiver hands the device's registration id to the statistics. */
    @Test
    public void connectedPushHandsTheRegistrationIdToTheStatistics() {
        Application app = RuntimeEnvironment.getApplication();
        PushNotifier.start(app);
        ShadowLooper.idleMainLooper();
        String id = PushNotifier.getRegistrationId(app);
        assertFalse(id.isEmpty());
        assertEquals(id, StatsReporter.getInstance().pushClientId);
    }
}
