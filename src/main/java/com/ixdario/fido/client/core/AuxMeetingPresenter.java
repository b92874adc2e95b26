package com.ixdario.fido.client.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * 辅流页：共享内容画面放进辅流容器，本端预览放进会议页的小窗
 */
public class AuxMeetingPresenter implements AuxMeetingContract.IPresenter {
    private final Activity activity;
    private final Context context;

    public AuxMeetingPresenter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void setupVideoViews(Activity activity, ViewGroup localContainer, ViewGroup auxContainer) {
        VideoHelper.moveInto(WatchManager.getInstance().getVideoView(), auxContainer);
        if (localContainer != null) {
            VideoHelper.moveInto(WatchManager.getInstance().getLocalSurfaceView(), localContainer);
        }
    }

    @Override
    public void adjustLayout(ViewGroup auxContainer, boolean fullScreen, int orientation) {
        if (auxContainer != null) {
            auxContainer.requestLayout();
        }
    }
}
