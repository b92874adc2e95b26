// Stand-in for the WiiAuth liveness SDK's request entity (vendor SDK, not served).
package cn.obdavio.sdk.wiiauth.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthRequestContent implements Parcelable {
    private int mode;
    private String fullName;
    private String idNum;
    private String idStartDate;
    private String idEndDate;
    private String operationType;
    private String certToken;
    private String certTokenSignature;

    public AuthRequestContent() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setIdStartDate(String idStartDate) {
        this.idStartDate = idStartDate;
    }

    public void setIdEndDate(String idEndDate) {
        this.idEndDate = idEndDate;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public void setCertTokenSignature(String certTokenSignature) {
        this.certTokenSignature = certTokenSignature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(fullName);
        dest.writeString(idNum);
        dest.writeString(idStartDate);
        dest.writeString(idEndDate);
        dest.writeString(operationType);
        dest.writeString(certToken);
        dest.writeString(certTokenSignature);
    }

    public static final Creator<AuthRequestContent> CREATOR = new Creator<AuthRequestContent>() {
        @Override
        public AuthRequestContent createFromParcel(Parcel in) {
            AuthRequestContent content = new AuthRequestContent();
            content.mode = in.readInt();
            content.fullName = in.readString();
            content.idNum = in.readString();
            content.idStartDate = in.readString();
            content.idEndDate = in.readString();
            content.operationType = in.readString();
            content.certToken = in.readString();
            content.certTokenSignature = in.readString();
            return content;
        }

        @Override
        public AuthRequestContent[] newArray(int size) {
            return new AuthRequestContent[size];
        }
    };
}
