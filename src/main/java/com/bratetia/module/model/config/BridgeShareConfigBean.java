package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分享配置: 页面"更多"菜单里的分享项
 */
public class BridgeShareConfigBean implements Parcelable {
    public List<String> moreMenus;

    public BridgeShareConfigBean() {
    }

    protected BridgeShareConfigBean(Parcel in) {
        this.moreMenus = in.createStringArrayList();
    }

    public static final Creator<BridgeShareConfigBean> CREATOR = new Creator<BridgeShareConfigBean>() {
        @Override
        public BridgeShareConfigBean createFromParcel(Parcel source) {
            return new BridgeShareConfigBean(source);
        }

        @Override
        public BridgeShareConfigBean[] newArray(int size) {
            return new BridgeShareConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.moreMenus);
    }
}
