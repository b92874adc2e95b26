/*
 * Parcelable callback holder carrying a Bundle: subclasses implement onResult, and dispatchResult
 * passes the stored bundle to it.
 */
package com.bratetia.library.share.wechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 调用微信结果返回
 */
public abstract class IWXResultListener implements Parcelable {

    public Bundle bundle;

    public IWXResultListener(){}

    /**
     * Reads back the single Bundle that writeToParcel writes, so both must keep the same content
     * and order.
     */
    public IWXResultListener(Parcel in) {
        bundle = in.readBundle();
    }

    public Bundle getBundle(){
        return bundle;
    }

    /**
     * 分发结果
     */
    public abstract void onResult(Bundle bundle);

    /**
     * 分发结果
     */
    public void dispatchResult() {
        onResult(bundle);
    }

    public void setBundle(Bundle b) {
        bundle = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeBundle(bundle);
    }
}
