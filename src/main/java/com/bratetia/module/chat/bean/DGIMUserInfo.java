/*
 * Holds an IM user's profile: auth type, account type code, default organization, imid, uname,
 * userSig and token strings, and an organization list. Equality and hashing use all eight fields.
 * The class is a Parcelable whose writer and reader must keep the same field order.
 * GroupMemberViewHolder reads the account type and default organization to choose a member's
 * avatar icon and role line.
 */
package com.bratetia.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class DGIMUserInfo implements Parcelable {

    private int authType;
    private String accountType;
    /**
     * May be null. GroupMemberViewHolder hides the role line when this is null or empty.
     */
    @Nullable
    private String defaultOrg;
    private String imid;
    private String uname;
    private String userSig;
    private String token;

    @Nullable
    private List<DGIMOrganization> orgList;

    public DGIMUserInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DGIMUserInfo)) return false;
        DGIMUserInfo dgimUserInfo = (DGIMUserInfo) o;
        // Every field, including the token strings and the organization list, must match for two
        // objects to be equal.
        return authType == dgimUserInfo.authType && Objects.equals(accountType, dgimUserInfo.accountType) && Objects.equals(defaultOrg, dgimUserInfo.defaultOrg) && Objects.equals(imid, dgimUserInfo.imid) && Objects.equals(uname, dgimUserInfo.uname) && Objects.equals(userSig, dgimUserInfo.userSig) && Objects.equals(token, dgimUserInfo.token) && Objects.equals(orgList, dgimUserInfo.orgList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(authType, accountType, defaultOrg, imid, uname, userSig, token, orgList);
    }

    public int getAuthType() {
        return authType;
    }

    public String getAccountType() {
        return accountType;
    }

    @Nullable
    public String getDefaultOrg() {
        return defaultOrg;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<DGIMOrganization> getOrgList() {
        return orgList;
    }

    public String getImid() {
        return imid;
    }

    public String getUname() {
        return uname;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getToken() {
        return token;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setDefaultOrg(String defaultOrg) {
        this.defaultOrg = defaultOrg;
    }

    public void setOrgList(List<DGIMOrganization> orgList) {
        this.orgList = orgList;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setToken(String token) {
        this.token = token;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor: authType, then the six strings,
        // then orgList.
        dest.writeInt(this.authType);
        dest.writeString(this.accountType);
        dest.writeString(this.defaultOrg);
        dest.writeString(this.imid);
        dest.writeString(this.uname);
        dest.writeString(this.userSig);
        dest.writeString(this.token);
        // A null list is written as a length of -1, which createTypedArrayList reads back as null,
        // so null survives the round trip.
        dest.writeTypedList(this.orgList);
    }

    public DGIMUserInfo(Parcel in) {
        this.authType = in.readInt();
        this.accountType = in.readString();
        this.defaultOrg = in.readString();
        this.imid = in.readString();
        this.uname = in.readString();
        this.userSig = in.readString();
        this.token = in.readString();
        // Each element is rebuilt through DGIMOrganization.CREATOR, so that type must stay
        // Parcelable.
        this.orgList = in.createTypedArrayList(DGIMOrganization.CREATOR);
    }

    public static final Creator<DGIMUserInfo> CREATOR = new Creator<DGIMUserInfo>() {
        @Override
        public DGIMUserInfo createFromParcel(Parcel source) {
            return new DGIMUserInfo(source);
        }

        @Override
        public DGIMUserInfo[] newArray(int size) {
            return new DGIMUserInfo[size];
        }
    };
}
