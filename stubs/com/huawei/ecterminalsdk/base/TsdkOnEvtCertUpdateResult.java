// Stand-in for the HUAWEI terminal SDK event payload of this name (the SDK is not served).
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtCertUpdateResult {
    public Param param;

    public static class Param {
        public int result;
        public TsdkUpdateCertResult updateCertResult;

        public int getResult() {
            return result;
        }

        public TsdkUpdateCertResult getUpdateCertResult() {
            return updateCertResult;
        }
    }
}
