/*
 * Holds one group notice: its text, uuid, time, owning team id and whether it should stop being
 * shown. As a Parcelable it can be passed in Intents and Bundles. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.bratetia.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DGGroupNotice implements Parcelable {

    private String content;
    private String uuid;
    private long time;
    private boolean neverShow;
    private String teamId;


    /**
     * Leaves the strings null, time 0 and neverShow false until the setters run.
     */
    public DGGroupNotice() {
    }

    public String getContent() {
        return content;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTeamId() {
        return teamId;
    }

    public long getTime() {
        return time;
    }

    public boolean isNeverShow() {
        return neverShow;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setNeverShow(boolean neverShow) {
        this.neverShow = neverShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is content, uuid, time, neverShow, teamId. Reading them in any other order
        // shifts every later field.
        dest.writeString(this.content);
        dest.writeString(this.uuid);
        dest.writeLong(this.time);
        // The flag is stored as a single byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.neverShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.teamId);
    }

    public DGGroupNotice(Parcel in) {
        this.content = in.readString();
        this.uuid = in.readString();
        this.time = in.readLong();
        this.neverShow = in.readByte() != 0;
        this.teamId = in.readString();
    }

    public static final Creator<DGGroupNotice> CREATOR = new Creator<DGGroupNotice>() {
        @Override
        public DGGroupNotice createFromParcel(Parcel source) {
            return new DGGroupNotice(source);
        }

        @Override
        public DGGroupNotice[] newArray(int size) {
            return new DGGroupNotice[size];
        }
    };
}
