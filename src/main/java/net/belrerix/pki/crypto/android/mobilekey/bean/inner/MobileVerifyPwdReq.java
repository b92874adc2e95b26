/*
 * Holds a password string alongside label, sn and two int fields, all set and read through plain
 * accessors. The pwd string is kept as given and never cleared. Unset ints read as 0, which is the
 * same value as an explicit 0.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileVerifyPwdReq {

    String label;

    String pwd;

    int pwdtype;

    String sn;

    int type;

    public String getLabel()
    {
        return this.label;
    }

    public String getPwd()
    {
        return this.pwd;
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

    public void setPwd(String pwd)
    {
        this.pwd = pwd;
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
