package com.ixdario.fido.client.core;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;

/**
 * 会议视频窗口：本端预览与远端画面各一个 SurfaceView，记录摄像头与选看状态
 */
public class WatchManager {
    private static final WatchManager INSTANCE = new WatchManager();
    private SurfaceView localView;
    private SurfaceView videoView;
    private int callId;
    private int cameraIndex = 1;
    private int orientation;
    private boolean watching;

    public static WatchManager getInstance() {
        return INSTANCE;
    }

    private SurfaceView ensureLocal() {
        if (localView == null && SdkContextHelper.getInstance().getContext() != null) {
            localView = new SurfaceView(SdkContextHelper.getInstance().getContext());
        }
        return localView;
    }

    public SurfaceView getLocalSurfaceView() {
        return ensureLocal();
    }

    public SurfaceView getLocalView() {
        return ensureLocal();
    }

    public SurfaceView getVideoView() {
        if (videoView == null && SdkContextHelper.getInstance().getContext() != null) {
            videoView = new SurfaceView(SdkContextHelper.getInstance().getContext());
        }
        return videoView;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** 选看本端摄像头：记录通话与摄像头 */
    public void setWatchCamera(int callId, int cameraIndex) {
        this.callId = callId;
        this.cameraIndex = cameraIndex;
    }

    public void notifyCallUpdate(Object call, boolean isUpdate, int callMode) {
        CallStateHolder.getInstance().setCallModeAndFlag(callMode, CallStateHolder.getInstance().sharedFlag);
    }

    /** 服务器回的选看结果：更新正在看的成员，并让 SVC 画面刷新 */
    public void onSvcWatchInfo(TsdkSvcWatchInfo info) {
        watching = info != null && info.getWatchList() != null && !info.getWatchList().isEmpty();
        if (watching) {
            ConferenceController.getInstance().updateWatchMembers(info.getWatchList(), true);
            EventDispatcher.getInstance().post("com.isoftstone.cloundlink.conf.refreshsvcview", null);
        }
    }

    public boolean isWatching() {
        return watching;
    }

    /** 远端画面放回可见并重新布局 */
    public void refreshVideoLayout() {
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.requestLayout();
        }
    }

    public void stopWatch() {
        watching = false;
    }

    public void clear() {
        detach(localView);
        detach(videoView);
        localView = null;
        videoView = null;
        callId = 0;
        watching = false;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
