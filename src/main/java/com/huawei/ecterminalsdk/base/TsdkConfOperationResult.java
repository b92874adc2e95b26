/*
 * Reports the outcome of a conference operation as a reason code, description text and operation
 * type. The type is taken as a TsdkConfOperationType but stored and returned as its int index.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkConfOperationResult {
    private int reasonCode;
    private String description;
    private int operationType;

    public TsdkConfOperationResult() {
    }

    /**
     * A null type throws NullPointerException from getIndex. The no-argument constructor instead
     * leaves reasonCode and operationType at 0 and description null.
     */
    public TsdkConfOperationResult(int inReasonCode, String inDescription, TsdkConfOperationType type) {
        this.reasonCode = inReasonCode;
        this.description = inDescription;
        this.operationType = type.getIndex();
    }

    public String getDescription() {
        return description;
    }

    public int getOperationType() {
        return operationType;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOperationType(TsdkConfOperationType operationType) {
        this.operationType = operationType.getIndex();
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * description is printed as is, without sensitiveInfoFilter.
     */
    @Override
    public String toString() {
        return "TsdkConfOperationResult{" +
            "reasonCode=" + this.reasonCode +
            ", description='" + this.description + '\'' +
            ", operationType=" + this.operationType +
            '}';
    }
}
