package com.bratetia.module.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratetia.library.share.code.DGShareException;
import com.bratetia.library.share.code.SharePlatform;
import com.bratetia.library.share.code.common.ShareErrorCode;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.ixdario.fido.client.core.DGFileMedia;
import com.ixdario.fido.client.core.ShareBuilder;
import com.ixdario.fido.client.core.ShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    /** Sharing a file to a WeChat chat on a device without WeChat fails with "not installed". */
    @Test
    public void shareWithoutWeChatReportsNotInstalled() throws Exception {
        Activity page = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Object[] heard = new Object[2];
        DGFileMedia media = new DGFileMedia(page.getCacheDir() + "/report.pdf");
        media.setTitle("report.pdf");
        ShareBuilder.create(page).setPlatform(SharePlatform.WX_SESSION).setMedia(media).setListener(new ShareListener() {
            @Override
            public void onShareStart(SharePlatform platform) {
            }

            @Override
            public void onShareSuccess(SharePlatform platform) {
                heard[0] = "success";
            }

            @Override
            public void onShareFailure(SharePlatform platform, DGShareException e) {
                heard[0] = platform;
                heard[1] = e.getErrorCode();
            }

            @Override
            public void onShareCancel(SharePlatform platform) {
                heard[0] = "cancel";
            }
        });
        for (int i = 0; i < 100 && heard[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(SharePlatform.WX_SESSION, heard[0]);
        assertEquals(ShareErrorCode.NotInstall, heard[1]);
    }
}
