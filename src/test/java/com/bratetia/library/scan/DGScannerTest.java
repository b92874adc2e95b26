package com.bratetia.library.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DGScannerTest {

    private List<HashMap<String, Object>> analyze(Bitmap bitmap) throws Exception {
        List<HashMap<String, Object>> out = new ArrayList<>();
        Exception[] failure = new Exception[1];
        DGScanner.analyzeBitmap(bitmap, new DGScanner.ScanCallback() {
            @Override
            public void onSuccess(List<HashMap<String, Object>> results) {
                out.addAll(results);
            }

            @Override
            public void onFailure(Exception ex) {
                failure[0] = ex;
            }
        });
        for (int i = 0; i < 100 && out.isEmpty() && failure[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        return out;
    }

    /** A QR code the app draws is read back with its text. */
    @Test
    public void readsTheQrCodeItDraws() throws Exception {
        Bitmap qr = DGScanner.buildQrBitmap("https://127.0.0.1/page?id=7", 240, 240);
        assertNotNull(qr);
        List<HashMap<String, Object>> results = analyze(qr);
        assertEquals(1, results.size());
        assertEquals("https://127.0.0.1/page?id=7", results.get(0).get("text"));
    }

    /** A picture without a code is answered with an empty list, not a failure. */
    @Test
    public void unreadablePictureGivesNoResult() throws Exception {
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        Thread.sleep(1);
        assertTrue(analyze(blank).isEmpty());
    }
}
