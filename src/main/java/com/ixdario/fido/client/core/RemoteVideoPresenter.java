package com.ixdario.fido.client.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 主画面页：远端大画面与本端预览的摆放
 */
public class RemoteVideoPresenter {
    private ViewGroup videoHost;
    private boolean svc;
    private int orientation;

    public void initVideoHost(ViewGroup host, boolean isSvc, int orientation) {
        this.videoHost = host;
        this.svc = isSvc;
        this.orientation = orientation;
    }

    /** AVC：远端画面放进 remote，本端预览放进 local */
    public void showAvcVideo(ViewGroup remote, FrameLayout svcLayout, ViewGroup local) {
        svc = false;
        VideoHelper.moveInto(WatchManager.getInstance().getVideoView(), remote);
        VideoHelper.moveInto(WatchManager.getInstance().getLocalSurfaceView(), local);
    }

    /** SVC：远端画面放进 remote（为空时用初始化的容器），本端预览放进会议页的 SVC 容器 */
    public void showSvcVideo(ViewGroup remote, FrameLayout svcLayout) {
        svc = true;
        VideoHelper.moveInto(WatchManager.getInstance().getVideoView(), remote != null ? remote : videoHost);
        if (svcLayout != null) {
            VideoHelper.moveInto(WatchManager.getInstance().getLocalSurfaceView(), svcLayout);
        }
    }

    public void stopVideo() {
        VideoManager.getInstance().stopRender();
    }

    public void resetVideoHost(Context context, boolean isSvc, int orientation) {
        if (videoHost != null) {
            videoHost.removeAllViews();
        }
        this.svc = isSvc;
        this.orientation = orientation;
    }

    public boolean isSvc() {
        return svc;
    }
}
