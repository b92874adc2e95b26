/*
 * Carries a face-verification type string through a Parcel. The class declares no no-argument
 * constructor; its only constructor reads from a Parcel.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AuthConfigBean implements Parcelable {

    /**
     * 人脸识别 类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyFaceType {
        /**
         * The three allowed values are plain string constants. The SOURCE-retention annotation
         * exists only at compile time, and the verifyFaceType field is not annotated with it, so
         * other strings can still be stored.
         */
        String MP = "mp";
        String H5_SDK = "h5_sdk";
        String TIF_SDK = "tif_sdk";
    }
    /**
     * Written and read as a single string; a null value survives the round trip as null.
     */
    private String verifyFaceType;

    public String getVerifyFaceType() {
        return verifyFaceType;
    }

    public void setVerifyFaceType(String verifyFaceType) {
        this.verifyFaceType = verifyFaceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.verifyFaceType);
    }

    public AuthConfigBean(Parcel in) {
        this.verifyFaceType = in.readString();
    }

    public static final Creator<AuthConfigBean> CREATOR = new Creator<AuthConfigBean>() {
        @Override
        public AuthConfigBean createFromParcel(Parcel source) {
            return new AuthConfigBean(source);
        }

        @Override
        public AuthConfigBean[] newArray(int size) {
            return new AuthConfigBean[size];
        }
    };
}
