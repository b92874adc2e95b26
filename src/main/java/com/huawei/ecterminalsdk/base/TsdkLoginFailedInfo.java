/*
 * Mutable holder describing a failed login: a reason code, a description, a lock interval and a
 * count of retries left, with plain getters and setters.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLoginFailedInfo {
    private int reasonCode;
    private String reasonDescription;
    private int lockInterval;
    private int residualRetryTimes;

    /**
     * Leaves the ints at 0 and the description null; toString then prints
     * reasonDescription='null'.
     */
    public TsdkLoginFailedInfo() {
    }

    public TsdkLoginFailedInfo(int reasonCode, String reasonDescription, int lockInterval, int residualRetryTimes) {
        this.reasonCode = reasonCode;
        this.reasonDescription = reasonDescription;
        this.lockInterval = lockInterval;
        this.residualRetryTimes = residualRetryTimes;
    }

    public int getLockInterval() {
        return lockInterval;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public int getResidualRetryTimes() {
        return residualRetryTimes;
    }

    public void setLockInterval(int lockInterval) {
        this.lockInterval = lockInterval;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    public void setResidualRetryTimes(int residualRetryTimes) {
        this.residualRetryTimes = residualRetryTimes;
    }

    /**
     * Unlike the parameter classes, nothing is masked here; the description is printed as it
     * stands.
     */
    @Override
    public String toString() {
        return "TsdkLoginFailedInfo{" +
                "reasonCode=" + reasonCode +
                ", reasonDescription='" + reasonDescription + '\'' +
                ", lockInterval=" + lockInterval +
                ", residualRetryTimes=" + residualRetryTimes +
                '}';
    }
}
