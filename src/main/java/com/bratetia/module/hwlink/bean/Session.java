package com.bratetia.module.hwlink.bean;

import com.huawei.ecterminalsdk.models.call.TsdkCall;

/**
 * 一路通话的会话
 */
public class Session {
    private final TsdkCall tsdkCall;
    private boolean held;

    public Session(TsdkCall tsdkCall) {
        this.tsdkCall = tsdkCall;
    }

    public TsdkCall getTsdkCall() {
        return tsdkCall;
    }

    public int getCallId() {
        return tsdkCall == null ? 0 : tsdkCall.getCallInfo().getCallId();
    }

    public void unHoldCall() {
        held = false;
    }
}
