// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkDeviceState {
    private int cameraState;
    private int cameraIndex;
    private int micState;
    private int siteMicState;

    public int getCameraState() {
        return cameraState;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public int getSiteMicState() {
        return siteMicState;
    }

    public void setSiteMicState(int siteMicState) {
        this.siteMicState = siteMicState;
    }
}
