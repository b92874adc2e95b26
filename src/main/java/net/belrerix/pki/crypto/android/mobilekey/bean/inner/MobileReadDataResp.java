/*
 * Holds one string, data, which stays null until setData is called and is returned unchanged.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileReadDataResp {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
