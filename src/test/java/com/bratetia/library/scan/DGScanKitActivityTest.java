package com.bratetia.library.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DGScanKitActivityTest {

    private final String[] heard = new String[2];

    private DGScanKitActivity openScanPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DGScanner.from(page).scan(new DGScanner.IScanResultListener() {
            @Override
            public void onResult(String type, String text) {
                heard[0] = type;
                heard[1] = text;
            }

            @Override
            public void onCancel() {
                heard[0] = "cancel";
            }
        });
        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(DGScanKitActivity.class, started).setup().get();
    }

    private void pickPicture(DGScanKitActivity scan, Bitmap picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.albumButton.performClick();
        Intent pick = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /** The scan page reads a QR picture chosen from the album and hands its text to the caller. */
    @Test
    public void albumQrCodeIsReported() throws Exception {
        DGScanKitActivity scan = openScanPage();
        pickPicture(scan, DGScanner.buildQrBitmap("dgyss://open?landing_url=x", 300, 300));
        assertEquals(DGScanner.ScanType.QR_CODE, heard[0]);
        assertEquals("dgyss://open?landing_url=x", heard[1]);
        assertTrue(scan.isFinishing());
    }

    /** An unreadable picture keeps the page open and reports nothing; the torch label follows the light. */
    @Test
    public void unreadablePictureAndTorch() throws Exception {
        DGScanKitActivity scan = openScanPage();
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickPicture(scan, blank);
        assertNull(heard[0]);
        assertTrue(!scan.isFinishing());

        scan.flashLightLayout.performClick();
        assertEquals(scan.getString(R.string.scankit_light_off), scan.flashLightText.getText().toString());
        scan.flashLightLayout.performClick();
        assertEquals(scan.getString(R.string.scankit_light), scan.flashLightText.getText().toString());
    }

    /** The scan line is the scan kit's animation, its duration set by the page to 3 s. */
    @Test
    public void scanLineTakesThreeSeconds() {
        DGScanKitActivity scan = openScanPage();
        assertEquals(3000, scan.scanAnimation.animator.getDuration());
    }
}
