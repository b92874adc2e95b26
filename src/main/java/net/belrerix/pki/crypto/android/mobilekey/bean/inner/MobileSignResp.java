/*
 * Holds one string, sign, which is null until setSign stores a value and is returned unchanged by
 * getSign.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileSignResp {

    String sign;

    public String getSign()
    {
        return this.sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

}
