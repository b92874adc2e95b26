package com.bratetia.module.belrerix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratetia.library.router.impl.application.DGModuleManager;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.ixdario.fido.client.core.CryptoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BelrerixModuleStartTest {

    /** The crypto module starts with the belrerix module, after consent, and finds no device yet. */
    @Test
    public void cryptoModuleStartsWithTheModule() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(DGModuleManager.getInstance().isRegistered("belrerix"));
        assertNotNull(CryptoManager.getInstance().getCryptoInterface());
        CryptoManager.getInstance().reset();
        assertNull(CryptoManager.getInstance().getDevice());
    }
}
