package com.bratetia.module.videofeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.module.launcher.view.LauncherActivity;
import com.bratetia.module.videofeed.bean.YSSVideoFeed;
import com.bratetia.module.videofeed.player.adapter.FeedRecyclerViewAdapter;
import com.bratetia.module.videofeed.player.adapter.viewholder.BaseFeedViewHolder;
import com.bratetia.module.videofeed.player.ui.VideoFeedListActivity;
import com.bratetia.module.videofeed.player.view.MediaStateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.AppGateway;
import standin.AuthServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFeedTest {

    private AuthServer auth;
    private AppGateway gateway;

    @After
    public void stop() {
        gateway.stop();
        auth.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** YSSVideoFeed's route opens the feed; while the gateway has no posts, 刷新 asks again and shows again; then it shows the first page; paging adds the next; like asks for sign-in; share opens the panel. */
    @Test
    public void feedListsPagesAndActs() throws Exception {
        auth = new AuthServer("c", "http://127.0.0.1/cb", 0).start();
        gateway = new AppGateway(auth, 0).start();
        YSSVideoFeed feed = new YSSVideoFeed();
        feed.setBaseUrl(gateway.baseUrl());
        feed.setListRequestPath("/ebus/minshengwxmp/api/r/cmsapppost/IndexPosts");
        feed.setNeedLoadMore(true);
        Map<String, String> headers = new HashMap<>();
        feed.setHeaders(headers);

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DGRouter.with(launcher).host("videofeed").path("activity_video_feed_list").putSerializable("video_feed_list_param", feed).forward();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        while (started != null && !VideoFeedListActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(started);
        VideoFeedListActivity page = Robolectric.buildActivity(VideoFeedListActivity.class, started).setup().get();
        FeedRecyclerViewAdapter adapter = page.binding.listPlayerView.getRecyclerViewAdapter();
        MediaStateView empty = page.binding.listPlayerView.emptyView;
        empty.actionView.performClick();
        assertEquals(View.GONE, empty.actionView.getVisibility());
        await(() -> empty.actionView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.actionView.getVisibility());
        for (int i = 1; i <= 12; i++) {
            gateway.addPost("p" + i, "Clip " + i, "https://127.0.0.1/v/" + i + ".mp4", "http://127.0.0.1:9/cover/" + i + ".jpg");
        }
        empty.actionView.performClick();
        await(() -> adapter.getItems().size() > 0);
        assertEquals(10, adapter.getItems().size());
        assertEquals("Clip 1", adapter.getItems().get(0).getTitle());

        page.viewModel.loadMore();
        await(() -> adapter.getItems().size() > 10);
        assertEquals(12, adapter.getItems().size());
        assertEquals("p12", adapter.getItems().get(11).getId());

        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/videofeed-activity_video_feed_list.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }

        BaseFeedViewHolder holder = (BaseFeedViewHolder) page.binding.listPlayerView.recyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        holder.getInfoBinding().tvLike.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("handlerLoginFirst"));
        assertEquals(0, adapter.getItems().get(0).getLikeCount());

        holder.getInfoBinding().tvShare.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
