/*
 * Holds label, sn, type and pwdtype in package-private fields with plain accessors. Unset ints
 * read as 0 and unset strings as null, and nothing is validated.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileRetryNumberReq {

    String label;

    int pwdtype;

    String sn;

    int type;

    public String getLabel()
    {
        return this.label;
    }

    public int getPwdtype()
    {
        return this.pwdtype;
    }

    public String getSn()
    {
        return this.sn;
    }

    public int getType()
    {
        return this.type;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setPwdtype(int pwdtype)
    {
        this.pwdtype = pwdtype;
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
