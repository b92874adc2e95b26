/*
 * Holds one int length, which reads 0 until setLength stores a value; no range check is made.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileDataLengthResp {

    int length;

    public int getLength()
    {
        return this.length;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

}
