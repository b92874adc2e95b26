/*
 * Holds one package-private string that, without reflection, only code in this package can reach.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileCipherResp {

    String out;

}
