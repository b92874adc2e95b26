package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;


/**
 * web 容器更多菜单（分享）配置
 */
public class BridgeShareConfigBean implements Parcelable {

    public List<String> moreMenus;

    public BridgeShareConfigBean() {
    }

    protected BridgeShareConfigBean(Parcel in) {
        this.moreMenus = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.moreMenus);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public List<String> getMoreMenus() {
        return moreMenus;
    }

    public void setMoreMenus(List<String> moreMenus) {
        this.moreMenus = moreMenus;
    }
}
