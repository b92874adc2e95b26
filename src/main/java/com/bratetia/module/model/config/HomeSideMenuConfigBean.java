package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页侧边 (汉堡) 菜单配置
 */
public class HomeSideMenuConfigBean implements Parcelable {

    public HomeSideMenuConfigBean() {
    }

    protected HomeSideMenuConfigBean(Parcel in) {
    }

    public static final Creator<HomeSideMenuConfigBean> CREATOR = new Creator<HomeSideMenuConfigBean>() {
        @Override
        public HomeSideMenuConfigBean createFromParcel(Parcel source) {
            return new HomeSideMenuConfigBean(source);
        }

        @Override
        public HomeSideMenuConfigBean[] newArray(int size) {
            return new HomeSideMenuConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
