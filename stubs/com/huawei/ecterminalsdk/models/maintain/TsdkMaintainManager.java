// Stand-in for the HUAWEI terminal SDK's maintenance manager (the SDK is not served): no certificate server is reachable from here.
package com.huawei.ecterminalsdk.models.maintain;

import com.huawei.ecterminalsdk.base.TsdkCertVersionInfo;
import com.huawei.ecterminalsdk.base.TsdkHttpsTlsVerifyMode;
import com.huawei.ecterminalsdk.base.TsdkUpdateCertInfo;

public class TsdkMaintainManager {
    /** Answers -1: there is no certificate server to ask. */
    public int getCertificateVersion(TsdkCertVersionInfo info) {
        return -1;
    }

    /** Answers -1: there is no certificate server to download from. */
    public int updateCertificate(TsdkUpdateCertInfo info) {
        return -1;
    }

    public int setHttpsTlsVerifyMode(TsdkHttpsTlsVerifyMode mode) {
        return mode == null ? -1 : 0;
    }
}
