/*
 * Describes one camera by list index, capture orientation, camera id and name, filled either
 * through the four-argument constructor or the setters.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 设备信息
 */
public class TsdkDeviceInfo {
    /**< 摄像头index*/
    private int index;

    /* 采集类型  0：后置，1：前置*/
    private int cameraOrient;

    /**< 设备ID，即CameraId*/
    private int deviceId;

    /**< 设备名称*/
    private String deviceName;

    public TsdkDeviceInfo() {
    }

    /**
     * Arguments follow field order; index and deviceId are both ints, so swapping them compiles
     * but mixes the list position with the camera id.
     */
    public TsdkDeviceInfo(int index, int cameraOrient, int deviceId, String deviceName) {
        this.index = index;
        this.cameraOrient = cameraOrient;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public int getCameraOrient() {
        return cameraOrient;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Stores any int; only 0 and 1 have a documented meaning.
     */
    public void setCameraOrient(int cameraOrient) {
        this.cameraOrient = cameraOrient;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
