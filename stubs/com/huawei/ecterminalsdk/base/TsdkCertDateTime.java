// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): the validity end of a verified certificate.
package com.huawei.ecterminalsdk.base;

public class TsdkCertDateTime {
    private long certSec;

    public long getCertSec() {
        return certSec;
    }

    public void setCertSec(long certSec) {
        this.certSec = certSec;
    }
}
