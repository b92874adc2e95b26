/*
 * Holds one string, clear, which is null until setClear stores a value and is returned unchanged
 * by getClear.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileDecryptResp {

    String clear;

    public String getClear()
    {
        return this.clear;
    }

    public void setClear(String clear)
    {
        this.clear = clear;
    }

}
