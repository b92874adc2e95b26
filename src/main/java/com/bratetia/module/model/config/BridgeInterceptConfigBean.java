/*
 * Holds a blacklist and a whitelist of strings and reports whether each one is in force. A list
 * counts as enabled only when it is non-null and has at least one entry. An instance can be built
 * empty and filled through the setters, or read from a Parcel.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 拦截bridge列表
 * blacklist : 黑名单
 * whitelist : 白名单
 */

public class BridgeInterceptConfigBean implements Parcelable {

    /**
     * 黑名单
     */
    private List<String> blacklist;

    /**
     * 白名单
     */
    private List<String> whitelist;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whitelist is written before the blacklist, the reverse of the field declaration
        // order. The Parcel constructor reads in this same order, so the two must change together.
        dest.writeStringList(this.whitelist);
        dest.writeStringList(this.blacklist);
    }

    public BridgeInterceptConfigBean(Parcel in) {
        this.whitelist = in.createStringArrayList();
        this.blacklist = in.createStringArrayList();
    }

    public BridgeInterceptConfigBean() {

    }

    public static final Creator<BridgeInterceptConfigBean> CREATOR = new Creator<BridgeInterceptConfigBean>() {
        @Override
        public BridgeInterceptConfigBean createFromParcel(Parcel source) {
            return new BridgeInterceptConfigBean(source);
        }

        @Override
        public BridgeInterceptConfigBean[] newArray(int size) {
            return new BridgeInterceptConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 黑名单是否开启
     */
    public boolean isBlackListEnable() {
        // An empty list gives false just as null does, so setting the blacklist to an empty list
        // turns the check off.
        return blacklist != null && !blacklist.isEmpty();
    }

    /**
     * 白名单是否开启
     */
    public boolean isWhiteListEnable() {
        return whitelist != null && !whitelist.isEmpty();
    }


    public List<String> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(List<String> blacklist) {
        this.blacklist = blacklist;
    }

    public List<String> getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(List<String> whitelist) {
        this.whitelist = whitelist;
    }
}
