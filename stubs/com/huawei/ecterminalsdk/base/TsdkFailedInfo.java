// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkFailedInfo {
    private int reasonCode;
    private int residualRetryTimes;

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public int getResidualRetryTimes() {
        return residualRetryTimes;
    }

    public void setResidualRetryTimes(int residualRetryTimes) {
        this.residualRetryTimes = residualRetryTimes;
    }
}
