package com.bratetia.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IM 用户所属的组织
 */
public class DGIMOrganization implements Parcelable {
    private String orgName;

    public DGIMOrganization() {
    }

    protected DGIMOrganization(Parcel in) {
        orgName = in.readString();
    }

    public String getOrgName() {
        return orgName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DGIMOrganization> CREATOR = new Creator<DGIMOrganization>() {
        @Override
        public DGIMOrganization createFromParcel(Parcel in) {
            return new DGIMOrganization(in);
        }

        @Override
        public DGIMOrganization[] newArray(int size) {
            return new DGIMOrganization[size];
        }
    };
}
