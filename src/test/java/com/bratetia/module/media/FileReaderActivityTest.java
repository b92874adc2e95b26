package com.bratetia.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.library.share.R;
import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.media.view.FileReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileReaderActivityTest {

    private FileReaderActivity open(String name, String ext, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileWriter w = new FileWriter(file)) {
            w.write(content);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileReaderActivity.class)
                .putExtra(FileReaderActivity.EXTRA_FILE_PATH, file.getAbsolutePath())
                .putExtra(FileReaderActivity.EXTRA_FILE_EXT, ext);
        FileReaderActivity page = Robolectric.buildActivity(FileReaderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** openFile's reader shows a text document's content. */
    @Test
    public void readerShowsTheDocument() throws Exception {
        FileReaderActivity page = open("notes.txt", "txt", "meeting at nine");
        assertEquals("meeting at nine", allText(page.readerView));
        assertEquals(View.GONE, page.openFailView.getVisibility());
    }

    /**
     * A type the reader can't show is said so on the page, and half a second later offered in the share panel: with no
     * share menus in the app's config, the default WeChat items (session, moments, favorites), then other apps.
     */
    @Test
    public void unsupportedTypeShowsTheFailure() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup(); // the share service starts with the modules, on consent
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FileReaderActivity page = open("deck.pptx", "pptx", "binary");
        assertEquals(View.VISIBLE, page.openFailView.getVisibility());
        assertTrue(page.openFailView.getText().toString().contains("pptx"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_platform);
        assertEquals(4, platforms.getAdapter().getItemCount());
    }

    /** The bar keeps to its height over the document, and its more icon offers the file in the share panel. */
    @Test
    public void barsMoreIconSharesTheFile() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FileReaderActivity page = open("notes.txt", "txt", "meeting at nine");
        DGNavigationBar bar = page.findViewById(com.bratetia.module.media.R.id.nav_bar);
        assertTrue(bar.getHeight() < ((View) bar.getParent()).getHeight());
        assertTrue(bar.getMoreIcon().isShown());
        bar.getMoreIcon().performClick();
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_platform);
        assertEquals(4, platforms.getAdapter().getItemCount());
    }
}
