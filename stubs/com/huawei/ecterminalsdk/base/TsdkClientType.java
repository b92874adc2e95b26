// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkClientType {
    TSDK_E_CLIENT_MOBILE(1);

    private final int index;

    TsdkClientType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkClientType enumOf(int index) {
        for (TsdkClientType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
