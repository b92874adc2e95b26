/*
 * Holds the fields set through its setters, including an offset and a length, and returns them
 * unchanged.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileReadDataReq {
    int dataid;
    String label;
    /**
     * No range check is made on length or offset. For example, setOffset(-5) and setLength(0) are
     * stored as -5 and 0, and their sum is never computed here, so overflow is not handled either.
     */
    int length;
    int offset;
    String sn;
    int type;

    public int getDataid() {
        return dataid;
    }

    public String getLabel() {
        return label;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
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

    public void setLength(int length) {
        this.length = length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(int type) {
        this.type = type;
    }
}
