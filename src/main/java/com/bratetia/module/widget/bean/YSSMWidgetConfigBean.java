/*
 * Parcelable holder for a single widget's open link. writeToParcel writes that one string and the
 * Parcel constructor reads it back, and CREATOR lets the framework rebuild instances from a
 * Parcel.
 */
package com.bratetia.module.widget.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 智能秘书配置文件
 */
public class YSSMWidgetConfigBean implements Parcelable {

    /**
     * 点击打开链接地址
     */
    private String openUrl;

    public YSSMWidgetConfigBean() {
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "YSSMWidgetConfigBean{" +
                "openUrl='" + openUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, and it must match the single readString in the Parcel
        // constructor.
        dest.writeString(this.openUrl);
    }

    public YSSMWidgetConfigBean(Parcel in) {
        this.openUrl = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when reading this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<YSSMWidgetConfigBean> CREATOR = new Parcelable.Creator<YSSMWidgetConfigBean>() {
        @Override
        public YSSMWidgetConfigBean createFromParcel(Parcel source) {
            return new YSSMWidgetConfigBean(source);
        }

        @Override
        public YSSMWidgetConfigBean[] newArray(int size) {
            return new YSSMWidgetConfigBean[size];
        }
    };
}
