// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkServiceAccountType {
    TSDK_E_VOIP_SERVICE_ACCOUNT(0);

    private final int index;

    TsdkServiceAccountType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkServiceAccountType enumOf(int index) {
        for (TsdkServiceAccountType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
