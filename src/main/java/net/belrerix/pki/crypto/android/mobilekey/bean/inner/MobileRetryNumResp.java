/*
 * Holds one int, retrynum, which reads 0 until setRetrynum stores a value; negatives pass through
 * unchanged.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileRetryNumResp {

    int retrynum;

    public int getRetrynum()
    {
        return this.retrynum;
    }

    public void setRetrynum(int retrynum)
    {
        this.retrynum = retrynum;
    }

}
