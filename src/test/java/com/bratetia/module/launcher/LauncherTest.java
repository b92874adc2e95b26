package com.bratetia.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.blankj.utilcode.util.DeviceUtils;
import com.bratetia.app.LocalGateway;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGXinChuangService;
import com.bratetia.module.base.service.IDGXinChuangYSTService;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.launcher.view.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.AppGateway;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** After consent the launcher asks the gateway which domain this device uses (XinChuang grey release), keeps it, then opens home. */
    @Test
    public void launcherTakesTheDomainFromTheGatewayThenOpensHome() throws Exception {
        AppGateway gateway = LocalGateway.start();
        gateway.addXinChuangDevice(DeviceUtils.getUniqueDeviceId());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(BridgeHomePageActivity.class.getName(), LocalGateway.nextStarted(launcher).getComponent().getClassName());
        assertTrue(DGServiceManager.requiredGet(IDGXinChuangService.class).isXinChuangEnv());
        // The legal-person (yst) domain falls back to "0" when its request fails: "1" came from the gateway.
        assertEquals("1", DGServiceManager.requiredGet(IDGXinChuangYSTService.class).getRemoteDomainType());
    }

    /** A link handed to the launcher whose route no module declares: home opens and the launcher closes all the same. */
    @Test
    public void launcherClosesOnceHomeIsOpenWhateverTheLinkAnswers() throws Exception {
        LocalGateway.start();
        Intent launch = new Intent().putExtra("open_url", "dgyss://nosuch/activity_nothing?x=1");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(BridgeHomePageActivity.class.getName(), LocalGateway.nextStarted(launcher).getComponent().getClassName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(launcher.isFinishing());
    }
}
