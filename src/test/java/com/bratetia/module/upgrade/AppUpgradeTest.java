package com.bratetia.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.upgrade.view.UpdateDialogFragment;
import com.bratetia.module.upgrade.viewmodel.AppUpgradeViewModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.bratetia.app.LocalGateway;

import standin.AppGateway;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    private AppGateway gateway;

    @After
    public void stop() {
        gateway.stop();
    }

    /** The home page's resume asks the gateway for the version and shows the dialog it calls for. */
    private UpdateDialogFragment homeWith(String version, int upgradeType, long updateTime) throws Exception {
        gateway = LocalGateway.start();
        publish(version, upgradeType, updateTime);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent started = LocalGateway.nextStarted(launcher);
        while (started != null && !BridgeHomePageActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = LocalGateway.nextStarted(launcher);
        }
        assertNotNull(started);
        return dialogOn(Robolectric.buildActivity(BridgeHomePageActivity.class, started).setup().get());
    }

    /** The version getappversion answers, due at updateTime (seconds). */
    private void publish(String version, int upgradeType, long updateTime) throws Exception {
        gateway.setAppVersion(new JSONObject().put("version", version).put("title", "New " + version)
                .put("changelog", "Faster pages").put("upgradeType", upgradeType).put("updateTime", updateTime)
                .put("updateUrl", "https://127.0.0.1/app.apk"));
    }

    private UpdateDialogFragment dialogOn(FragmentActivity home) throws Exception {
        UpdateDialogFragment dialog = null;
        for (int i = 0; i < 60 && dialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            dialog = (UpdateDialogFragment) home.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        }
        return dialog;
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        UpdateDialogFragment dialog = homeWith("99.0.0", 2, System.currentTimeMillis() / 1000 - 3600); // due an hour ago
        assertNotNull(dialog);
        assertEquals("New 99.0.0", dialog.titleView.getText().toString());
        assertEquals("Faster pages", dialog.contentView.getText().toString());
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());
        // A new check (the module's waits two minutes) on a new home page: one due in an hour is not shown yet.
        publish("99.1.0", 2, System.currentTimeMillis() / 1000 + 3600);
        FragmentActivity home = Robolectric.buildActivity(BridgeHomePageActivity.class, dialog.requireActivity().getIntent()).setup().get();
        new AppUpgradeViewModel().checkUpdate(home);
        assertNull(dialogOn(home));
        // A forced upgrade to a version older than the app's (2.0.6) is not offered either.
        publish("1.0.0", 1, System.currentTimeMillis() / 1000 - 3600);
        new AppUpgradeViewModel().checkUpdate(home);
        assertNull(dialogOn(home));
    }
}
