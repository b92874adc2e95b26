/*
 * Holds the int and string values set through its setters and returns them unchanged. MobileDevice
 * keeps these objects in its keypairs list.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileKeyPair {

    int algo;

    /**
     * An unset curve reads as 0, which is indistinguishable from a curve explicitly set to 0.
     */
    int curve;

    String label;

    /**
     * The public key is kept as a plain string exactly as given, and no format or length check is
     * made.
     */
    String publickey;

    int type;

    public int getAlgo()
    {
        return this.algo;
    }

    public int getCurve()
    {
        return this.curve;
    }

    public String getLabel()
    {
        return this.label;
    }

    public String getPublickey()
    {
        return this.publickey;
    }

    public int getType()
    {
        return this.type;
    }

    public void setAlgo(int algo)
    {
        this.algo = algo;
    }

    public void setCurve(int curve)
    {
        this.curve = curve;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setPublickey(String publickey)
    {
        this.publickey = publickey;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
