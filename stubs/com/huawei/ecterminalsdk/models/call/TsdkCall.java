// Stand-in for the HUAWEI terminal SDK's call object (the SDK and its media engine are not served): microphone, camera and hang-up state.
package com.huawei.ecterminalsdk.models.call;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.models.TsdkEngine;

public class TsdkCall {
    private final TsdkCallInfo callInfo;
    private boolean micMuted;
    private boolean cameraOpen;
    private int cameraIndex = 1;

    public TsdkCall(TsdkCallInfo callInfo) {
        this.callInfo = callInfo;
    }

    public TsdkCallInfo getCallInfo() {
        return callInfo;
    }

    /** Hangs up: the call ends, then is destroyed; a call already ended answers -1. */
    public int endCall() {
        if (callInfo.getCallState() == TsdkCallState.TSDK_E_CALL_STATE_END.getIndex()) {
            return -1;
        }
        TsdkEngine.get().endCall(this);
        return 0;
    }

    public int muteMic(boolean mute) {
        if (isEnded()) {
            return -1;
        }
        micMuted = mute;
        return 0;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    /** Opens the camera of the given index (0 back, 1 front) and sends video. */
    public int openCamera(int index) {
        if (isEnded() || index < 0 || index > 1) {
            return -1;
        }
        cameraIndex = index;
        cameraOpen = true;
        callInfo.setIsVideoCall(1);
        return 0;
    }

    public int closeCamera() {
        if (isEnded()) {
            return -1;
        }
        cameraOpen = false;
        return 0;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    /** Drops video from the call: the camera closes and the call goes on as audio. */
    public int delVideo() {
        if (isEnded()) {
            return -1;
        }
        cameraOpen = false;
        callInfo.setIsVideoCall(0);
        TsdkEngine.get().post(notify -> notify.onEvtCloseVideoInd(this));
        return 0;
    }

    private boolean isEnded() {
        return callInfo.getCallState() == TsdkCallState.TSDK_E_CALL_STATE_END.getIndex();
    }
}
