/*
 * Carries one progress-bar colour string through a Parcel; the only constructor reads it back, and
 * writeToParcel writes it as a single string.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ActionBar 配置
 */

public class BridgeNavBarConfigBean implements Parcelable {


    /**
     * 进度条 颜色
     */
    private String progressColor;

    /**
     * Reads the colour as the only value in this bean's part of the Parcel, matching the single
     * writeString in writeToParcel.
     */
    public BridgeNavBarConfigBean(Parcel in) {
        this.progressColor = in.readString();
    }

    public static final Creator<BridgeNavBarConfigBean> CREATOR = new Creator<BridgeNavBarConfigBean>() {
        @Override
        public BridgeNavBarConfigBean createFromParcel(Parcel source) {
            return new BridgeNavBarConfigBean(source);
        }

        @Override
        public BridgeNavBarConfigBean[] newArray(int size) {
            return new BridgeNavBarConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the colour string exactly as stored; this class does not parse or check its format.
     */
    public String getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(String progressColor) {
        this.progressColor = progressColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.progressColor);
    }
}
