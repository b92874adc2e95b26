package com.bratetia.library.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.library.router.impl.RouterErrorResult;
import com.bratetia.library.router.impl.application.DGModuleManager;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.router.support.CallbackAdapter;
import com.bratetia.module.base.service.IDGMediaService;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.map.view.MapNavigateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The router as the app starts and uses it: modules, services, global interceptors, unknown routes. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void modulesStartByPriorityAndRoutesPassTheHomeInterceptorFirst() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Each module of the build started once, the higher priority first (bridge 997 before the 0s).
        List<String> started = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DGModuleManager")) {
            started.add(item.msg.replaceAll("module started: (\\S+).*", "$1"));
        }
        assertTrue(started.indexOf("bridge") >= 0 && started.indexOf("bridge") < started.indexOf("media"));
        assertTrue(DGModuleManager.getInstance().isRegistered("map"));

        // A service registered by its module is found, one instance for all callers.
        IDGMediaService media = DGServiceManager.get(IDGMediaService.class);
        assertNotNull(media);
        assertSame(media, DGServiceManager.requiredGet(IDGMediaService.class));

        // The global home-page interceptor opens the home page before the route asked for.
        Shadows.shadowOf(launcher).getNextStartedActivity();
        DGRouter.with(launcher).host("map").path("activity_map_tx").putString("name", "Town hall").forward();
        ShadowLooper.idleMainLooper();
        Intent first = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(BridgeHomePageActivity.class.getName(), first.getComponent().getClassName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent second = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(MapNavigateActivity.class.getName(), second.getComponent().getClassName());

        // An unknown route ends in the error callback, not in an exception.
        RouterErrorResult[] error = new RouterErrorResult[1];
        DGRouter.with(launcher).host("bridge").path("no_such_page").putBoolean("with_home_page", false)
                .forward(new CallbackAdapter() {
                    @Override
                    public void onError(RouterErrorResult errorResult) {
                        error[0] = errorResult;
                    }
                });
        ShadowLooper.idleMainLooper();
        assertNotNull(error[0]);
    }
}
