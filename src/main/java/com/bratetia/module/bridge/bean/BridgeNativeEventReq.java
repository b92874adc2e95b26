/*
 * Carries the id, name and once-flag of a bridge event in Parcelable form. An instance is built
 * from a BridgeEventReq and can then cross Android component boundaries through writeToParcel and
 * the CREATOR, which rebuilds it. All three fields are immutable after construction.
 */
package com.bratetia.module.bridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.mpaas.library.bridge.params.BridgeEventReq;

import org.json.JSONObject;

/**
 * description:桥接事件传递类
 */
public class BridgeNativeEventReq implements Parcelable {

    /**
     * Used by the Parcel machinery to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<BridgeNativeEventReq> CREATOR = new Creator<BridgeNativeEventReq>() {
        @Override
        public BridgeNativeEventReq createFromParcel(Parcel source) {
            return new BridgeNativeEventReq(source);
        }

        @Override
        public BridgeNativeEventReq[] newArray(int size) {
            return new BridgeNativeEventReq[size];
        }
    };

    private final String name;
    private final boolean isOnceEvent;
    private final String id;

    /**
     * Copies only id, name and the once-flag from the request. Its JSONObject payload is not kept.
     */
    public BridgeNativeEventReq(BridgeEventReq<JSONObject> req) {
        this.id = req.getId();
        this.name = req.getName();
        this.isOnceEvent = req.isOnceEvent();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOnceEvent() {
        return isOnceEvent;
    }

    @NonNull
    @Override
    public String toString() {
        return "BridgeNativeEventReq{" +
                "name='" + name + '\'' +
                ", isOnceEvent=" + isOnceEvent +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order name, flag, id must match the read order in the Parcel constructor. The
     * boolean is stored as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.isOnceEvent ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
    }

    /**
     * Reads back in write order. Any non-zero byte counts as true.
     */
    public BridgeNativeEventReq(Parcel in) {
        this.name = in.readString();
        this.isOnceEvent = in.readByte() != 0;
        this.id = in.readString();
    }
}
