/*
 * Plain holder for two strings and three ints, filled through setters and returned unchanged by
 * getters. Unset ints read as 0 and unset strings read as null.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileDataReq {

    /**
     * The fields are package-private, so same-package code can change them without going through
     * the setters.
     */
    int dataid;
    String label;
    int PID;
    String sn;
    int type;

    public int getDataid() {
        return dataid;
    }

    public String getLabel() {
        return label;
    }

    public int getPID() {
        return PID;
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPID(int PID) {
        this.PID = PID;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(int type) {
        this.type = type;
    }
}
