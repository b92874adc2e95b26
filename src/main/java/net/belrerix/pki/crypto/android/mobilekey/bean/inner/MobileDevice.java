/*
 * Groups a label, an sn string, an int type and a list of MobileKeyPair entries, all set and read
 * through plain accessors.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

import java.util.List;

public class MobileDevice {

    /**
     * The list is null until setKeypairs is called, so callers must handle null as well as an
     * empty list.
     */
    List<MobileKeyPair> keypairs;

    String label;

    String sn;

    int type;

    /**
     * The stored list itself is returned, not a copy, so changes a caller makes to it appear in
     * this object.
     */
    public List<MobileKeyPair> getKeypairs()
    {
        return this.keypairs;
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

    public void setKeypairs(List<MobileKeyPair> keypairs)
    {
        this.keypairs = keypairs;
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
