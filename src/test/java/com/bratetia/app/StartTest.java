package com.bratetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.robolectric.RuntimeEnvironment;

import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.application.DGModuleManager;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.ixdario.fido.client.core.PrivacyDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The start path: consent first, then the SDK and its modules start, once (the crash module records crashes), and consent is kept. */
    @Test
    public void startAsksForConsentThenStartsTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DGAppApplication);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(PrivacyDialogHelper.canFetch());
        assertFalse(FrameworkFacade.INSTANCE.isInitialized());
        assertEquals(launcher, FrameworkFacade.INSTANCE.getHost().getCurrentActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FrameworkFacade.INSTANCE.isInitialized());
        assertTrue(PrivacyDialogHelper.canFetch());
        assertTrue(DGModuleManager.getInstance().isRegistered("uikit"));

        // A second start goes straight on: no new dialog.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(dialog, ShadowAlertDialog.getLatestDialog());

        // The crash module's SDK records an uncaught crash in files/crash.
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertEquals(1, new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").list((dir, name) -> name.startsWith("crash-")).length);
    }
}
