package com.bratetia.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;

import com.bratetia.library.location.model.DGLocationInfo;
import com.bratetia.library.location.model.DGLocationOption;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.ixdario.fido.client.core.LocationClient;
import com.ixdario.fido.client.core.LocationManagerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {

    private final Object[] answer = new Object[2];

    private void startApp() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void request() {
        LocationClient.getInstance().requestLocation(new DGLocationOption.Builder().setOnceTask(true).build(),
                (success, info) -> {
                    answer[0] = success;
                    answer[1] = info;
                });
    }

    /** The device's GPS reports one fix at 23.129, 113.264. */
    private static void sendFix(LocationManager lm) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.129);
        fix.setLongitude(113.264);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    /** With permission, one fix from the device's location service is answered with its coordinates. */
    @Test
    public void oneFixIsAnsweredWithItsCoordinates() {
        startApp();
        Application app = RuntimeEnvironment.getApplication();
        // The module started the client with the first test's application; this test's one is newer.
        LocationClient.getInstance().init(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        request();
        sendFix(lm);

        assertEquals(Boolean.TRUE, answer[0]);
        DGLocationInfo info = (DGLocationInfo) answer[1];
        assertEquals(23.129, info.latLng.latitude, 1e-9);
    }

    /** A single update from the provider answers the caller's own callback with the fix. */
    @Test
    public void singleUpdateAnswersItsCallback() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationManagerProvider provider = new LocationManagerProvider();
        provider.init(app);

        provider.requestSingleUpdate(new DGLocationOption.Builder().setOnceTask(true).build(), (success, info) -> {
            answer[0] = success;
            answer[1] = info;
        });
        sendFix(lm);

        assertEquals(Boolean.TRUE, answer[0]);
        assertEquals(23.129, ((DGLocationInfo) answer[1]).latLng.latitude, 1e-9);
    }

    /** Without location permission the request fails at once and asks the device for nothing. */
    @Test
    public void withoutPermissionTheRequestFails() {
        startApp();
        LocationClient.getInstance().init(RuntimeEnvironment.getApplication());
        request();
        assertFalse((Boolean) answer[0]);
        assertTrue(((DGLocationInfo) answer[1]).code != 0);
    }
}
