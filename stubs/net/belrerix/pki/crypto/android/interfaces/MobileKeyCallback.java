// Stand-in for the BELRERIX PKI SDK (not served): events of a PC connection made by scanning a code.
package net.belrerix.pki.crypto.android.interfaces;

public interface MobileKeyCallback {
    void onConnectedPC();

    void onFailToConnectPC(int error, String msg);

    void onDisconnectPC(int error, String msg);
}
