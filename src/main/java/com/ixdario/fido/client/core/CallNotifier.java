package com.ixdario.fido.client.core;

import java.lang.ref.WeakReference;

/**
 * 把麦克风、摄像头状态变化通知给当前会议页面
 */
public class CallNotifier {
    private static WeakReference<SponsorMeetingContract.MeetingView> viewRef = new WeakReference<>(null);

    public static void setView(SponsorMeetingContract.MeetingView view) {
        viewRef = new WeakReference<>(view);
    }

    /** 13 麦克风，22 摄像头；param 为 true 表示静音或关闭 */
    public static void notifyEvent(int eventType, boolean param, String userData) {
        SponsorMeetingContract.MeetingView view = viewRef.get();
        if (view != null) {
            view.refreshMediaStatus(eventType, param, userData);
        }
    }

    public static void notifyVideoEnabled(boolean enabled) {
        SponsorMeetingContract.MeetingView view = viewRef.get();
        if (view == null) {
            return;
        }
        if (enabled) {
            view.showLocalVideo();
        } else {
            view.hideLocalVideo();
        }
    }
}
