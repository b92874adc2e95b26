// Stand-in for the WiiAuth liveness SDK's config entity (vendor SDK, not served).
package cn.obdavio.sdk.wiiauth.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class WiiAuthConfigBean implements Parcelable {
    private boolean debugMode;
    private boolean notSafetyCheck;
    private boolean cameraFront;
    private boolean playSound;
    private int lvdtTimeout;
    private int lvdtCount;

    public WiiAuthConfigBean() {
    }

    public void setIsDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setIsNotSafetyCheck(boolean notSafetyCheck) {
        this.notSafetyCheck = notSafetyCheck;
    }

    public void setCameraFront(boolean cameraFront) {
        this.cameraFront = cameraFront;
    }

    public void setPlaySound(boolean playSound) {
        this.playSound = playSound;
    }

    public void setLvdtTimeout(int lvdtTimeout) {
        this.lvdtTimeout = lvdtTimeout;
    }

    public void setLvdtCount(int lvdtCount) {
        this.lvdtCount = lvdtCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(debugMode ? 1 : 0);
        dest.writeInt(notSafetyCheck ? 1 : 0);
        dest.writeInt(cameraFront ? 1 : 0);
        dest.writeInt(playSound ? 1 : 0);
        dest.writeInt(lvdtTimeout);
        dest.writeInt(lvdtCount);
    }

    public static final Creator<WiiAuthConfigBean> CREATOR = new Creator<WiiAuthConfigBean>() {
        @Override
        public WiiAuthConfigBean createFromParcel(Parcel in) {
            WiiAuthConfigBean bean = new WiiAuthConfigBean();
            bean.debugMode = in.readInt() == 1;
            bean.notSafetyCheck = in.readInt() == 1;
            bean.cameraFront = in.readInt() == 1;
            bean.playSound = in.readInt() == 1;
            bean.lvdtTimeout = in.readInt();
            bean.lvdtCount = in.readInt();
            return bean;
        }

        @Override
        public WiiAuthConfigBean[] newArray(int size) {
            return new WiiAuthConfigBean[size];
        }
    };
}
