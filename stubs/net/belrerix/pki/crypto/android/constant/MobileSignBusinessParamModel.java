// Stand-in for the BELRERIX PKI SDK (not served): the parameters the mobile-sign server answers to signInit and polling.
package net.belrerix.pki.crypto.android.constant;

import net.belrerix.pki.Certificate;

import java.util.List;

public class MobileSignBusinessParamModel {
    private List<Certificate> authCertList;
    private List<Certificate> operateCertList;
    private boolean needAuth;
    private boolean needUploadSeal;
    private boolean needUploadCert;
    private boolean batchSealSign;
    private int sealType;

    public List<Certificate> getAuthCertList() {
        return authCertList;
    }

    public List<Certificate> getOperateCertList() {
        return operateCertList;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public boolean isNeedUploadSeal() {
        return needUploadSeal;
    }

    public boolean isNeedUploadCert() {
        return needUploadCert;
    }

    public boolean isBatchSealSign() {
        return batchSealSign;
    }

    public int getSealType() {
        return sealType;
    }
}
