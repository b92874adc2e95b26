package com.bratetia.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.aliyun.player.bean.ErrorCode;
import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.player.bean.VideoPlayerBean;
import com.bratetia.module.player.view.VideoPlayerActivity;
import com.ixdario.fido.client.core.BridgeSource;
import com.ixdario.fido.client.core.EventSender;
import com.ixdario.fido.client.core.OpenVideoPlayerHandler;
import com.ixdario.fido.client.core.VideoPlayerManager;

import org.json.JSONObject;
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
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerActivityTest {

    private Activity launcher;

    private VideoPlayerActivity open(VideoPlayerBean bean) {
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DGRouter.with(launcher).host("player").path("activity_live_rtsp_player").putSerializable("player_params", bean).forward();
        // The home page opens first (RouterHomePageInterceptor), the page a second later.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        while (started != null && !VideoPlayerActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(started);
        VideoPlayerActivity page = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static VideoPlayerBean bean(String guid, String url) {
        VideoPlayerBean bean = new VideoPlayerBean();
        bean.setGuid(guid);
        bean.setVideoUrl(url);
        bean.setPlayerCore("aliplayer");
        bean.setTitle("Live");
        return bean;
    }

    /** openVideoPlayer's route opens the player on the video, which starts playing (screen saved). */
    @Test
    public void routeOpensThePlayerAndPlays() throws Exception {
        VideoPlayerActivity page = open(bean("g1", "rtsp://127.0.0.1:8554/live"));
        assertEquals(View.GONE, page.binding.tvError.getVisibility());
        assertEquals(true, page.playing);

        View root = page.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/player-activity_live_rtsp_player.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** A source the player can't take shows the error and tells the page that opened the player its code and message. */
    @Test
    public void badSourceIsReportedToTheOpeningPage() throws Exception {
        JSONObject[] heard = new JSONObject[1];
        EventSender toPage = (event, data) -> heard[0] = (JSONObject) data;
        BridgeSource openingPage = (BridgeSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{BridgeSource.class},
                (proxy, method, args) -> "eventSender".equals(method.getName()) ? toPage : null);
        VideoPlayerManager.addListener("g2", new OpenVideoPlayerHandler.PlayerEventListener(openingPage));
        VideoPlayerActivity page = open(bean("g2", "ftp://127.0.0.1/v.mp4"));
        assertEquals(View.VISIBLE, page.binding.tvError.getVisibility());
        assertEquals("g2", heard[0].getString("guid"));
        assertEquals(ErrorCode.ERROR_DATASOURCE_EMPTY.getValue(), heard[0].getInt("errCode"));
        assertEquals(page.binding.tvError.getText().toString(), heard[0].getString("errMsg"));
    }

    /** A player opened with no video URL tells the page once and keeps the error, not the playing icon, shown. */
    @Test
    public void emptyUrlIsReportedOnceAndStaysShown() throws Exception {
        int[] errors = new int[1];
        VideoPlayerManager.addListener("g3", new VideoPlayerManager.PlayerListener() {
            @Override public void onComplete(VideoPlayerBean bean) {}
            @Override public void onError(VideoPlayerBean bean, int errCode, String errMsg) { errors[0]++; }
        });
        VideoPlayerActivity page = open(bean("g3", null));
        assertEquals(1, errors[0]);
        assertEquals(View.VISIBLE, page.binding.tvError.getVisibility());
        assertEquals(false, page.playing);
    }
}
