package com.bratetia.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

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
}
