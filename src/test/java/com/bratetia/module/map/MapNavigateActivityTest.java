package com.bratetia.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.map.view.MapNavigateActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapNavigateActivityTest {

    /** A chat location message's route opens the map page on that place (screen saved as target/map-activity_map_tx.png). */
    @Test
    public void routeOpensTheMapOnThePlace() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        DGRouter.with(launcher).host("map").path("activity_map_tx")
                .putInt("scale", 15).putString("name", "Town hall").putString("address", "1 Main St")
                .putDouble("latitude", 23.129).putDouble("longitude", 113.264).forward();
        // The home page opens first (RouterHomePageInterceptor), the page a second later.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        while (started != null && !MapNavigateActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(MapNavigateActivity.class.getName(), started.getComponent().getClassName());

        MapNavigateActivity page = Robolectric.buildActivity(MapNavigateActivity.class, started).setup().get();
        assertEquals("Town hall", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        MapView map = page.findViewById(R.id.map_view);
        assertEquals(23.129, map.getMap().getCenter().latitude, 1e-9);
        assertEquals(15f, map.getMap().getZoom(), 0f);

        View root = page.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/map-activity_map_tx.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
