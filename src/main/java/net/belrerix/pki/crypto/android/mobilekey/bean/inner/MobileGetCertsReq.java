/*
 * Holds three strings and one int, set through setters and read back unchanged. No field is
 * required or validated; strings default to null and type to 0.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileGetCertsReq {

    /**
     * This is a separate field from label, and setting one leaves the other untouched.
     */
    String keylabel;

    String label;

    String sn;

    int type;

    public String getKeylabel()
    {
        return this.keylabel;
    }

    public String getLabel()
    {
        return this.label;
    }

    public String getSn()
    {
        return this.sn;
    }

    public int getType()
    {
        return this.type;
    }

    public void setKeylabel(String keylabel)
    {
        this.keylabel = keylabel;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setSn(String sn)
    {
        this.sn = sn;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
