package com.ixdario.fido.client.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * SVC 画廊页的视频布局：本端预览与远端画面放进各自的格子
 */
public class VideoHelper {
    private boolean fragmentAdded;

    /** 把 view 从原父容器移到 container */
    static void moveInto(View view, ViewGroup container) {
        if (view == null || container == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 本端预览放进 localContainer，没有时放进 fallback */
    public void attachLocalView(FrameLayout localContainer, FrameLayout fallback) {
        moveInto(WatchManager.getInstance().getLocalSurfaceView(), localContainer != null ? localContainer : fallback);
    }

    /** 本端预览与远端画面分别放进第一、第二格，其余格子保持为成员画面 */
    public void updateLayout(FrameLayout localContainer, FrameLayout first, FrameLayout second, FrameLayout third, FrameLayout fourth) {
        attachLocalView(localContainer, first);
        moveInto(WatchManager.getInstance().getVideoView(), second);
    }

    public void removeSurface(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setFragmentAdded(boolean added) {
        this.fragmentAdded = added;
    }

    public boolean isFragmentAdded() {
        return fragmentAdded;
    }
}
