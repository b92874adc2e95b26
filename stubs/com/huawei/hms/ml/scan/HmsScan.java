// Stand-in for the HMS Scan Kit (not served): a decoded code, parcelable so it can travel in a result intent.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan extends HmsScanBase implements Parcelable {
    public HmsScan(int scanType, String originalValue) {
        this.scanType = scanType;
        this.originalValue = originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scanType);
        dest.writeInt(scanTypeForm);
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            HmsScan scan = new HmsScan(in.readInt(), null);
            scan.scanTypeForm = in.readInt();
            scan.originalValue = in.readString();
            return scan;
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
