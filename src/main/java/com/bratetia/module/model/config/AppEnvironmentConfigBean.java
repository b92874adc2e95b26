/*
 * Holds one environment's settings (a name, key, secret, web environment tag and two base URLs)
 * and carries them across Android Parcel boundaries. The first four fields are final, while the
 * two URLs can be reassigned after construction. An instance is built by copying another one, from
 * six separate values, or from a Parcel through CREATOR. Equality ignores name and appBaseUrl, so
 * two environments that differ only in those fields count as equal.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 项目环境配置
 */

public class AppEnvironmentConfigBean implements Parcelable {


    public final String name;
    public final String key;
    public final String secret;
    public final String webEnv;
    public String webBaseUrl;
    public String appBaseUrl;

    /**
     * Passes the source's fields through the six-argument constructor in that constructor's
     * parameter order, where appBaseUrl comes fourth, ahead of webEnv.
     */
    public AppEnvironmentConfigBean(AppEnvironmentConfigBean src) {
        this(src.name, src.key, src.secret, src.appBaseUrl, src.webEnv, src.webBaseUrl);
    }

    public AppEnvironmentConfigBean(String name, String key, String secret, String appBaseUrl, String webEnv, String webBaseUrl) {
        this.name = name;
        this.key = key;
        this.secret = secret;
        this.webEnv = webEnv;
        this.appBaseUrl = appBaseUrl;
        this.webBaseUrl = webBaseUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppEnvironmentConfigBean)) return false;
        AppEnvironmentConfigBean that = (AppEnvironmentConfigBean) o;
        // Compares key, webEnv, secret and webBaseUrl with null-tolerant checks; name and
        // appBaseUrl play no part.
        return Objects.equals(key, that.key) &&
                Objects.equals(webEnv, that.webEnv) &&
                Objects.equals(secret, that.secret) &&
                Objects.equals(webBaseUrl, that.webBaseUrl);
    }

    @Override
    public int hashCode() {
        // Hashes only key and secret, which are a subset of the fields that equals compares, so
        // equal objects always share a hash code.
        return Objects.hash(key, secret);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (name, key, secret, webEnv, webBaseUrl, appBaseUrl) must match the Parcel
        // constructor exactly, because a Parcel stores values by position, not by field name.
        dest.writeString(this.name);
        dest.writeString(this.key);
        dest.writeString(this.secret);
        dest.writeString(this.webEnv);
        dest.writeString(this.webBaseUrl);
        dest.writeString(this.appBaseUrl);
    }

    public AppEnvironmentConfigBean(Parcel in) {
        this.name = in.readString();
        this.key = in.readString();
        this.secret = in.readString();
        this.webEnv = in.readString();
        this.webBaseUrl = in.readString();
        this.appBaseUrl = in.readString();
    }

    public static final Parcelable.Creator<AppEnvironmentConfigBean> CREATOR = new Parcelable.Creator<AppEnvironmentConfigBean>() {
        @Override
        public AppEnvironmentConfigBean createFromParcel(Parcel source) {
            return new AppEnvironmentConfigBean(source);
        }

        @Override
        public AppEnvironmentConfigBean[] newArray(int size) {
            return new AppEnvironmentConfigBean[size];
        }
    };
}
