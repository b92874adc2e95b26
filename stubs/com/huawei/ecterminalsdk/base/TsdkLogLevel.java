// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkLogLevel {
    TSDK_E_LOG_DEBUG(3);

    private final int index;

    TsdkLogLevel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkLogLevel enumOf(int index) {
        for (TsdkLogLevel value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
