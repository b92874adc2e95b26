/*
 * Carries three int settings and five strings in package-private fields, set one by one through
 * setters and read back unchanged through getters. There is no constructor and no validation, so a
 * caller must set every field it relies on before handing the object on. An unset int reads as 0
 * and an unset string reads as null.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileCipherReq {

    int algo;

    /**
     * Stored as a raw int with no range check, so any value, including a negative one, passes
     * through unchanged.
     */
    int enc;

    /**
     * The in, iv and key strings are kept exactly as given, and no length or encoding check is
     * made here.
     */
    String in;

    String iv;

    String key;

    String label;

    String sn;

    int type;

    public int getAlgo()
    {
        return this.algo;
    }

    public int getEnc()
    {
        return this.enc;
    }

    public String getIn()
    {
        return this.in;
    }

    public String getIv()
    {
        return this.iv;
    }

    public String getKey()
    {
        return this.key;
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

    public void setAlgo(int algo)
    {
        this.algo = algo;
    }

    public void setEnc(int enc)
    {
        this.enc = enc;
    }

    public void setIn(String in)
    {
        this.in = in;
    }

    public void setIv(String iv)
    {
        this.iv = iv;
    }

    public void setKey(String key)
    {
        this.key = key;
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
