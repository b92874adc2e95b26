/*
 * Wraps a single ip bean so that the push record's attribute data can travel in a Parcel; its
 * Parcel code writes and reads only that nested bean.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * push 配置
 */

public class AppPushSubAttrBean implements Parcelable {


    /**
     * May be null; writeParcelable and readParcelable carry a null ip through unchanged.
     */
    private AppPushSubIpBean ip;

    public AppPushSubIpBean getIp() {
        return ip;
    }

    public void setIp(AppPushSubIpBean ip) {
        this.ip = ip;
    }

    public AppPushSubAttrBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Replaces ip on an existing instance with the bean read from the Parcel, mirroring
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.ip = in.readParcelable(AppPushSubIpBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ip, flags);
    }

    public AppPushSubAttrBean(Parcel in) {
        this.ip = in.readParcelable(AppPushSubIpBean.class.getClassLoader());
    }

    public static final Creator<AppPushSubAttrBean> CREATOR = new Creator<AppPushSubAttrBean>() {
        @Override
        public AppPushSubAttrBean createFromParcel(Parcel source) {
            return new AppPushSubAttrBean(source);
        }

        @Override
        public AppPushSubAttrBean[] newArray(int size) {
            return new AppPushSubAttrBean[size];
        }
    };
}
