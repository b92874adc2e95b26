package com.bratetia.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bratetia.app.LocalGateway;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.common.view.SchemeFilterActivity;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.map.view.MapNavigateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    private static final String LINK = "dgyss://map/activity_map_tx?name=Town%20hall";

    /** A tapped link reaches SchemeFilterActivity; before consent the launcher routes it after the start, after the start it is routed at once. */
    @Test
    public void linkBeforeConsentWaitsForTheStartLaterLinksOpenAtOnce() throws Exception {
        LocalGateway.start();
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SchemeFilterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, tap).setup().get();
        assertTrue(filter.isFinishing());
        Intent launch = Shadows.shadowOf(filter).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(LINK, launch.getStringExtra("open_url"));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The home page first, then the link's page over it.
        assertEquals(BridgeHomePageActivity.class.getName(), LocalGateway.nextStarted(launcher).getComponent().getClassName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MapNavigateActivity.class.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        SchemeFilterActivity again = Robolectric.buildActivity(SchemeFilterActivity.class, tap).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> started = started(again);
        assertFalse(started.contains(LauncherActivity.class.getName()));
        assertEquals(MapNavigateActivity.class.getName(), started.get(started.size() - 1));
        assertTrue(again.isFinishing());
    }

    private static List<String> started(Activity from) {
        List<String> names = new ArrayList<>();
        for (Intent next; (next = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            names.add(0, next.getComponent().getClassName());
        }
        return names;
    }
}
