/*
 * Holds the fields set through its setters and returns them unchanged. Unset ints read as 0 and
 * unset strings as null, and no field is checked.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileWriteDataReq {
    /**
     * The data string is stored exactly as passed; nothing here checks its length against offset.
     */
    String data;
    int dataid;
    String label;
    /**
     * Any int is accepted, so a negative offset is stored as is, and an unset offset reads as 0.
     */
    int offset;
    int PID;
    String sn;
    int type;

    public String getData() {
        return data;
    }

    public int getDataid() {
        return dataid;
    }

    public String getLabel() {
        return label;
    }

    public int getOffset() {
        return offset;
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

    public void setData(String data) {
        this.data = data;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOffset(int offset) {
        this.offset = offset;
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
