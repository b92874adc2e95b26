/*
 * Holds the values set through its setters and hands them back unchanged through its getters, with
 * no checks or defaults beyond Java's own. The type and keytype ints, and likewise the label and
 * keylabel strings, are separate fields that never affect each other.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileDecryptReq {
    int algo;
    /**
     * The cipher string is stored exactly as passed, and null or empty values are accepted.
     */
    String cipher;
    String keylabel;
    /**
     * This field is independent of type: both default to 0, so a caller that sets only one leaves
     * the other at 0.
     */
    int keytype;
    String label;
    int PID;
    String sn;
    int type;

    public int getAlgo() {
        return algo;
    }

    public String getCipher() {
        return cipher;
    }

    public String getKeylabel() {
        return keylabel;
    }

    public int getKeytype() {
        return keytype;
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

    public void setAlgo(int algo) {
        this.algo = algo;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public void setKeylabel(String keylabel) {
        this.keylabel = keylabel;
    }

    public void setKeytype(int keytype) {
        this.keytype = keytype;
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
