/*
 * Carries string and int values in package-private fields that callers fill through setters and
 * read back through getters. Nothing is checked, copied or derived: strings stay null until set,
 * and ints read 0 until set.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileChangePwdReq {

    String label;

    /**
     * Both password strings are held as plain String references for as long as the object lives,
     * since the setters neither copy nor clear them.
     */
    String newpwd;

    String oldpwd;

    /**
     * An unset pwdtype reads as 0, the same as an explicit setPwdtype(0), so 0 cannot signal that
     * no value was given.
     */
    int pwdtype;

    String sn;

    int type;

    public String getLabel()
    {
        return this.label;
    }

    public String getNewpwd()
    {
        return this.newpwd;
    }

    public String getOldpwd()
    {
        return this.oldpwd;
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

    public void setNewpwd(String newpwd)
    {
        this.newpwd = newpwd;
    }

    public void setOldpwd(String oldpwd)
    {
        this.oldpwd = oldpwd;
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
