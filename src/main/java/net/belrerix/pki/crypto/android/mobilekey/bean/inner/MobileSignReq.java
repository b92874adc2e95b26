/*
 * Holds the values set through its setters and returns each one unchanged from its getter. Unset
 * ints read as 0 and unset strings as null, with no checks anywhere.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileSignReq {
    int algo;
    String keylabel;
    /**
     * This is a separate int from type and algo. Each defaults to 0 independently.
     */
    int keytype;
    String label;
    int PID;
    String sn;
    /**
     * The tbs string is stored exactly as given, with no encoding, length or null check.
     */
    String tbs;
    int type;

    public int getAlgo() {
        return algo;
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

    public String getTbs() {
        return tbs;
    }

    public int getType() {
        return type;
    }

    public void setAlgo(int algo) {
        this.algo = algo;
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

    public void setTbs(String tbs) {
        this.tbs = tbs;
    }

    public void setType(int type) {
        this.type = type;
    }
}
