package com.ixdario.fido.client.core;

import com.bratetia.library.livebus.LiveEventBus;
import com.bratetia.module.hwlink.bean.MyTsdkCallInfo;
import com.bratetia.module.hwlink.bean.Session;
import com.bratetia.module.hwlink.manager.CallStateManager;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh;
import com.huawei.ecterminalsdk.models.call.TsdkCall;

/**
 * 把通话事件转成会议页面订阅的 LiveEventBus 事件
 */
public class CallEventHandler implements CallStateManager.CallEventListener {
    private static final String TAG = "CallEventHandler";
    private static final CallEventHandler INSTANCE = new CallEventHandler();

    public static CallEventHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCallConnected(TsdkCall call, int isReJoinConf) {
        if (call == null || call.getCallInfo() == null) {
            return;
        }
        TsdkCallInfo info = call.getCallInfo();
        LogUtil.logMessage(TAG, "onCallConnected callId=" + info.getCallId() + " rejoin=" + isReJoinConf);
        if (isReJoinConf == 1) {
            LiveEventBus.<Integer>get(HwLinkConstants.EVENT_CONF_REJOIN).post(info.getCallId());
            return;
        }
        int confNumber;
        try {
            confNumber = Integer.parseInt(info.getConfId());
        } catch (NumberFormatException e) {
            confNumber = 0;
        }
        MyTsdkCallInfo callInfo = new MyTsdkCallInfo(info.getConfId(), info.getPeerDisplayName(), info.getPeerNumber(),
            true, info.getIsSvcCall() != 0, confNumber, info.getSsrcTableStart(), info.getSsrcTableEnd(), info.getCallId());
        LiveEventBus.<MyTsdkCallInfo>get(HwLinkConstants.EVENT_JOIN_CONF_SUCCESS).post(callInfo);
    }

    @Override
    public void onCallEnded(TsdkCall call) {
        LiveEventBus.<Boolean>get(HwLinkConstants.EVENT_MEETING_DESTROY).post(true);
    }

    @Override
    public void onCallDestroy(TsdkCall call) {
    }

    @Override
    public void onOpenVideo(TsdkCall call) {
    }

    @Override
    public void onCloseVideo(TsdkCall call) {
    }

    @Override
    public void onRefuseOpenVideo(TsdkCall call) {
    }

    @Override
    public void onRefreshView(TsdkCall call, TsdkVideoViewRefresh refresh) {
    }

    @Override
    public void onDeviceState(Session session) {
    }

    @Override
    public void onDeviceStatusChange(int route) {
    }
}
