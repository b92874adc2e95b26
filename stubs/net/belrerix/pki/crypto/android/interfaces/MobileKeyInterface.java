// Stand-in for the BELRERIX PKI SDK (not served): the phone as a key for a PC, through the mobile-sign server.
package net.belrerix.pki.crypto.android.interfaces;

import androidx.fragment.app.FragmentActivity;

import net.belrerix.pki.PkiException;

public interface MobileKeyInterface {
    void setPinUIType(int type);

    void setNeedPinCache(int type);

    void setMobileSignServerUrl(String url);

    void connectToPC(FragmentActivity activity, String qrcode, String parameter, MobileKeyCallback callback) throws PkiException;
}
