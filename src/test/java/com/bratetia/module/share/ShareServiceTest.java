package com.bratetia.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGShareService;
import com.bratetia.library.share.R;
import com.bratetia.module.launcher.view.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {

    /** The share service shows the panel of the asked platforms; a tap closes it and names the platform. */
    @Test
    public void panelShowsTheItemsAndReportsTheTap() {
        Activity page = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        String[] tapped = new String[1];
        DGServiceManager.requiredGet(IDGShareService.class)
                .showShare(page, new String[]{"menu.share.wxsession", "menu.share.qq", "menu.copyurl"}, id -> tapped[0] = id);
        ShadowLooper.idleMainLooper();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());

        View root = panel.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        RecyclerView platforms = root.findViewById(R.id.rv_share_platform);
        assertEquals(3, platforms.getAdapter().getItemCount());
        platforms.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("menu.share.qq", tapped[0]);
        assertTrue(!panel.isShowing());
    }
}
