package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享浮层配置: the menu ids ("menu.share.qq", "menu.share.wxsession", ...) offered under "more".
 */
public class BridgeShareConfigBean implements Parcelable {

    public List<String> moreMenus;

    public BridgeShareConfigBean() {
    }

    public BridgeShareConfigBean(Parcel in) {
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

    public List<String> getMoreMenus() {
        return moreMenus;
    }

    public void setMoreMenus(List<String> moreMenus) {
        this.moreMenus = moreMenus == null ? null : new ArrayList<>(moreMenus);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.moreMenus);
    }
}
