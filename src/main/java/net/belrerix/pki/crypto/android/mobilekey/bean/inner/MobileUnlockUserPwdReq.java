/*
 * Holds five package-private fields that, without reflection, only code in this package can set or
 * read.
 */
package net.belrerix.pki.crypto.android.mobilekey.bean.inner;

public class MobileUnlockUserPwdReq {

    String label;

    String newpwd;

    String sn;

    String sopwd;

    int type;

}
