/*
 * Collects the int and string values set through its setters and returns them unchanged from its
 * getters. None of the fields is validated: ints default to 0 and strings to null when not set.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileCreateDataReq {

    /**
     * The field, its getter and its setter all use the uppercase name PID, so getPID and setPID
     * are the accessors.
     */
    int PID;

    int dataid;

    String label;

    /**
     * Any int is accepted here. A value of 0 or a negative length is stored as is, and 0 is also
     * what an unset field reads.
     */
    int length;

    String mode;

    String sn;

    int type;

    public int getDataid()
    {
        return this.dataid;
    }

    public String getLabel()
    {
        return this.label;
    }

    public int getLength()
    {
        return this.length;
    }

    public String getMode()
    {
        return this.mode;
    }

    public int getPID()
    {
        return this.PID;
    }

    public String getSn()
    {
        return this.sn;
    }

    public int getType()
    {
        return this.type;
    }

    public void setDataid(int dataid)
    {
        this.dataid = dataid;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setPID(int PID)
    {
        this.PID = PID;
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
