package com.bratetia.module.hwlink.manager;

import com.bratetia.module.hwlink.bean.Session;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh;
import com.huawei.ecterminalsdk.models.call.TsdkCall;

/**
 * 把 SDK 的通话事件转给 CallStateManager 的监听者
 */
public class CallEventDispatcher {
    private static final CallEventDispatcher INSTANCE = new CallEventDispatcher();
    private boolean connected;

    public static CallEventDispatcher getInstance() {
        return INSTANCE;
    }

    private CallStateManager.CallEventListener listener() {
        return CallStateManager.getInstance().getListener();
    }

    public void onCallConnected(TsdkCall call, int isReJoinConf) {
        connected = true;
        if (listener() != null) {
            listener().onCallConnected(call, isReJoinConf);
        }
    }

    public void onCallEnded(TsdkCall call) {
        if (listener() != null) {
            listener().onCallEnded(call);
        }
    }

    public void onCallDestroy(TsdkCall call) {
        if (listener() != null) {
            listener().onCallDestroy(call);
        }
    }

    public void onCallRingback(TsdkCall call) {
    }

    public void onCallRtpCreated(TsdkCall call) {
    }

    public void onOpenVideo(TsdkCall call) {
        if (listener() != null) {
            listener().onOpenVideo(call);
        }
    }

    public void onCloseVideo(TsdkCall call) {
        if (listener() != null) {
            listener().onCloseVideo(call);
        }
    }

    public void onRefuseOpenVideo(TsdkCall call) {
        if (listener() != null) {
            listener().onRefuseOpenVideo(call);
        }
    }

    public void onRefreshView(TsdkCall call, TsdkVideoViewRefresh refresh) {
        if (listener() != null) {
            listener().onRefreshView(call, refresh);
        }
    }

    public void onDeviceState(Session session) {
        if (listener() != null) {
            listener().onDeviceState(session);
        }
    }

    public void onDeviceStatusChange(int route) {
        if (listener() != null) {
            listener().onDeviceStatusChange(route);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void reset() {
        connected = false;
    }
}
