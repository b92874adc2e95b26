package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 推送子节点 IP 配置
 */
public class AppPushSubIpBean implements Parcelable {


    public AppPushSubIpBean() {
    }

    protected AppPushSubIpBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppPushSubIpBean> CREATOR = new Creator<AppPushSubIpBean>() {
        @Override
        public AppPushSubIpBean createFromParcel(Parcel source) {
            return new AppPushSubIpBean(source);
        }

        @Override
        public AppPushSubIpBean[] newArray(int size) {
            return new AppPushSubIpBean[size];
        }
    };
}
