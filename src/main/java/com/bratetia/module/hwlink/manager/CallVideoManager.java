package com.bratetia.module.hwlink.manager;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;

/**
 * 本端摄像头与麦克风
 */
public class CallVideoManager {
    private static final CallVideoManager INSTANCE = new CallVideoManager();
    private int cameraCallId;

    public static CallVideoManager getInstance() {
        return INSTANCE;
    }

    private static TsdkCall call(int callId) {
        return TsdkManager.getInstance() == null ? null : TsdkManager.getInstance().getCallManager().getCallByCallId(callId);
    }

    /** 摄像头正在使用的通话ID，没有时为 0 */
    public int getCameraCallId() {
        return cameraCallId;
    }

    /** 打开本端摄像头 */
    public boolean openLocalCamera(int callId, int cameraIndex) {
        TsdkCall call = call(callId);
        if (call == null || call.openCamera(cameraIndex) != 0) {
            return false;
        }
        cameraCallId = callId;
        return true;
    }

    /** 关闭本端摄像头 */
    public boolean closeLocalCamera(int callId) {
        TsdkCall call = call(callId);
        if (call == null || call.closeCamera() != 0) {
            return false;
        }
        return true;
    }

    public boolean setMicMuted(int callId, boolean muted) {
        TsdkCall call = call(callId);
        return call != null && call.muteMic(muted) == 0;
    }

    /** 摄像头打开时换成另一个 */
    public boolean switchCamera(int callId, int cameraIndex) {
        TsdkCall call = call(callId);
        if (call == null || !call.isCameraOpen()) {
            return false;
        }
        return call.openCamera(cameraIndex) == 0;
    }
}
