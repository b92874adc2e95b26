package com.bratetia.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGMediaService;
import com.bratetia.module.launcher.view.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    private IDGMediaService startedService() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FrameworkFacade.INSTANCE.isInitialized());
        return DGServiceManager.requiredGet(IDGMediaService.class);
    }

    /** A cached file goes to the page as a dgfile:// path and comes back to the same file. */
    @Test
    public void cachedFileRoundTripsThroughTheCustomScheme() throws Exception {
        IDGMediaService service = startedService();
        File file = new File(service.cacheDir(Environment.DIRECTORY_PICTURES), "a.txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write("x");
        }
        String scheme = service.toSchemePath(file);
        assertTrue(scheme, service.isCustomScheme(scheme));
        assertEquals(file.getAbsolutePath(), service.toFilePath(scheme));
    }

    /** A scheme path may not climb out of its folder, and a path outside every media folder has no scheme form. */
    @Test
    public void pathsOutsideTheMediaFoldersAreRefused() throws Exception {
        IDGMediaService service = startedService();
        File file = new File(service.cacheDir(Environment.DIRECTORY_PICTURES), "b.txt");
        String scheme = service.toSchemePath(file.getAbsolutePath());
        assertNull(service.toFilePath(scheme.replace("b.txt", "../../../shared_prefs/x.xml")));
        assertNull(service.toSchemePath(new File("/tmp/elsewhere.txt")));
        assertNull(service.toFilePath("file:///tmp/elsewhere.txt"));
    }
}
