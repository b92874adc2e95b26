package com.bratetia.module.hwlink.manager;

import com.bratetia.module.hwlink.bean.Session;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh;
import com.huawei.ecterminalsdk.models.call.TsdkCall;

/**
 * 持有通话事件的监听者
 */
public class CallStateManager {
    private static final CallStateManager INSTANCE = new CallStateManager();
    private CallEventListener listener;

    /**
     * 通话事件
     */
    public interface CallEventListener {
        void onCallConnected(TsdkCall call, int isReJoinConf);

        void onCallEnded(TsdkCall call);

        void onCallDestroy(TsdkCall call);

        void onOpenVideo(TsdkCall call);

        void onCloseVideo(TsdkCall call);

        void onRefuseOpenVideo(TsdkCall call);

        void onRefreshView(TsdkCall call, TsdkVideoViewRefresh refresh);

        void onDeviceState(Session session);

        void onDeviceStatusChange(int route);
    }

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    public CallEventListener getListener() {
        return listener;
    }

    public void setListener(CallEventListener listener) {
        this.listener = listener;
    }
}
