/*
 * Pairs a BridgePageInfoBean with a separate url string so both travel in one Parcel.
 * writeToParcel writes the nested bean through writeParcelable and then the url. readFromParcel
 * reads them back in that same order, using the class loader of BridgePageInfoBean so its CREATOR
 * can be found. A null bean is written as a null marker and reads back as null.
 */
package com.bratetia.module.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public class BridgePageInfoLockPageBean implements Parcelable {

    private BridgePageInfoBean bridgePageInfoBean;
    private String url;

    public static final Creator<BridgePageInfoLockPageBean> CREATOR = new Creator<BridgePageInfoLockPageBean>() {
        @Override
        public BridgePageInfoLockPageBean createFromParcel(Parcel in) {
            return new BridgePageInfoLockPageBean(in);
        }

        @Override
        public BridgePageInfoLockPageBean[] newArray(int size) {
            return new BridgePageInfoLockPageBean[size];
        }
    };

    public BridgePageInfoLockPageBean() {
    }

    /**
     * Delegates to readFromParcel, so the field order lives in one place.
     */
    public BridgePageInfoLockPageBean(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * This method is public. Calling it on an existing instance overwrites both fields from the
     * Parcel's current position.
     */
    public void readFromParcel(Parcel parcel) {
        bridgePageInfoBean = parcel.readParcelable(BridgePageInfoBean.class.getClassLoader());
        url = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are passed on to the nested bean, whose writeToParcel does not read them.
        parcel.writeParcelable(bridgePageInfoBean, flags);
        parcel.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BridgePageInfoBean getBridgePageInfoBean() {
        return bridgePageInfoBean;
    }

    public void setBridgePageInfoBean(BridgePageInfoBean bridgePageInfoBean) {
        this.bridgePageInfoBean = bridgePageInfoBean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Embeds the nested bean's own toString output, or the text null if no bean is set.
     */
    @Override
    public String toString() {
        return "BridgePageInfoLockPageBean{" +
                "bridgePageInfoBean=" + bridgePageInfoBean +
                ", url='" + url + '\'' +
                '}';
    }
}
