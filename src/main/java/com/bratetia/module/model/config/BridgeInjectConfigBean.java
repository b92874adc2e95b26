/*
 * Pairs an injection URL with a pattern string and carries both through a Parcel, injectUrl first
 * and pattern second. Its only constructor reads from a Parcel, and AppGlobalConfigBean rebuilds a
 * list of these through CREATOR.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配置对应bridge注入
 */

public class BridgeInjectConfigBean implements Parcelable {

    /**
     * 注入完整url
     */
    private String injectUrl;

    /**
     * 注入规则
     */
    private String pattern;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order injectUrl then pattern must match the Parcel constructor; changing it on only
        // one side would swap the two values when they are read back.
        dest.writeString(this.injectUrl);
        dest.writeString(this.pattern);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BridgeInjectConfigBean(Parcel in) {
        this.injectUrl = in.readString();
        this.pattern = in.readString();
    }

    public static final Creator<BridgeInjectConfigBean> CREATOR = new Creator<BridgeInjectConfigBean>() {
        @Override
        public BridgeInjectConfigBean createFromParcel(Parcel source) {
            return new BridgeInjectConfigBean(source);
        }

        @Override
        public BridgeInjectConfigBean[] newArray(int size) {
            return new BridgeInjectConfigBean[size];
        }
    };

    public String getInjectUrl() {
        return injectUrl;
    }

    public void setInjectUrl(String injectUrl) {
        this.injectUrl = injectUrl;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
