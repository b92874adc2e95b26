// Stand-in for the BELRERIX PKI SDK (not served): the parsed details of a certificate.
package net.belrerix.pki.crypto.android.constant;

public class BelrerixCertInfo {
    private final String sn;
    private final String subjectDisplayName;
    private final boolean encCert;
    private final boolean signCert;
    private final String thumbprintMD5;
    private final String thumbprintSHA1;
    private final String thumbprintSHA256;
    private final String thumbprintSHA512;

    public BelrerixCertInfo(String sn, String subjectDisplayName, boolean encCert, boolean signCert,
                            String thumbprintMD5, String thumbprintSHA1, String thumbprintSHA256, String thumbprintSHA512) {
        this.sn = sn;
        this.subjectDisplayName = subjectDisplayName;
        this.encCert = encCert;
        this.signCert = signCert;
        this.thumbprintMD5 = thumbprintMD5;
        this.thumbprintSHA1 = thumbprintSHA1;
        this.thumbprintSHA256 = thumbprintSHA256;
        this.thumbprintSHA512 = thumbprintSHA512;
    }

    public String getSn() {
        return sn;
    }

    public String getSubjectDisplayName() {
        return subjectDisplayName;
    }

    public boolean isEncCert() {
        return encCert;
    }

    public boolean isSignCert() {
        return signCert;
    }

    public String getThumbprintMD5() {
        return thumbprintMD5;
    }

    public String getThumbprintSHA1() {
        return thumbprintSHA1;
    }

    public String getThumbprintSHA256() {
        return thumbprintSHA256;
    }

    public String getThumbprintSHA512() {
        return thumbprintSHA512;
    }
}
