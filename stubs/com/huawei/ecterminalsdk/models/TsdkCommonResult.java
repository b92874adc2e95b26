// Stand-in for the HUAWEI terminal SDK's event result (the SDK is not served): a result code and its reason.
package com.huawei.ecterminalsdk.models;

public class TsdkCommonResult {
    public int result;
    public String reasonDescription;

    public TsdkCommonResult(int result, String reasonDescription) {
        this.result = result;
        this.reasonDescription = reasonDescription;
    }

    public int getResult() {
        return result;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    @Override
    public String toString() {
        return "{result=" + result + ", reasonDescription=" + reasonDescription + "}";
    }
}
