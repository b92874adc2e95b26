/*
 * Mutable holder for a logout result's reason code and description. toString prints both unmasked.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLogoutSuccessInfo {
    private int reasonCode;
    private String reasonDescription;

    /**
     * Leaves reasonCode at 0 and reasonDescription null until the setters run.
     */
    public TsdkLogoutSuccessInfo() {
    }

    public TsdkLogoutSuccessInfo(int reasonCode, String reasonDescription) {
        this.reasonCode = reasonCode;
        this.reasonDescription = reasonDescription;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    @Override
    public String toString() {
        return "TsdkLogoutSuccessInfo{" +
                "reasonCode=" + reasonCode +
                ", reasonDescription='" + reasonDescription + '\'' +
                '}';
    }
}
