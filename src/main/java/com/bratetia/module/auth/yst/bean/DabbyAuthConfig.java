/*
 * Face-capture settings taken from a payload's sdkConfig, covering audio, live-detection action
 * count, time and style, process style and camera choice. Each field is a boxed type or a String,
 * so null means the payload left it out and the caller must pick its own default.
 */
package com.bratetia.module.auth.yst.bean;

import androidx.annotation.Keep;

@Keep
public class DabbyAuthConfig {
    /**
     * Boxed rather than primitive so absent values stay null. Unboxing a getter result without a
     * null check throws NullPointerException.
     */
    private Boolean audioSwitch;
    /**
     * No range is checked; any integer, including zero or a negative, is stored as given.
     */
    private Integer liveDetectActionCount;
    private String liveDetectStyle;
    private Integer liveDetectTime;
    private String processStyle;
    private Boolean useBackCamera;

    public Boolean getAudioSwitch() {
        return this.audioSwitch;
    }

    public Integer getLiveDetectActionCount() {
        return this.liveDetectActionCount;
    }

    public String getLiveDetectStyle() {
        return this.liveDetectStyle;
    }

    public Integer getLiveDetectTime() {
        return this.liveDetectTime;
    }

    public String getProcessStyle() {
        return this.processStyle;
    }

    public Boolean getUseBackCamera() {
        return this.useBackCamera;
    }

    public void setAudioSwitch(Boolean audioSwitch) {
        this.audioSwitch = audioSwitch;
    }

    public void setLiveDetectActionCount(Integer liveDetectActionCount) {
        this.liveDetectActionCount = liveDetectActionCount;
    }

    public void setLiveDetectStyle(String liveDetectStyle) {
        this.liveDetectStyle = liveDetectStyle;
    }

    public void setLiveDetectTime(Integer liveDetectTime) {
        this.liveDetectTime = liveDetectTime;
    }

    public void setProcessStyle(String processStyle) {
        this.processStyle = processStyle;
    }

    public void setUseBackCamera(Boolean useBackCamera) {
        this.useBackCamera = useBackCamera;
    }
}
