package com.bratetia.library.zeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratetia.module.launcher.view.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZeusHelperTest {

    /** This build is not signed with the release certificate: 3 s after the config module starts, the app exits. */
    @Test
    @SuppressWarnings("removal")
    public void unsignedBuildExitsThreeSecondsAfterConfigStart() {
        assertFalse(ZeusHelper.zeus(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
            try {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                fail("the app kept running");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(before);
        }
    }
}
