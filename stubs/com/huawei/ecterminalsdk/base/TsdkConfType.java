// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfType {
    TSDK_E_CONF_INSTANT(0),
    TSDK_E_CONF_RESERVED(1);

    private final int index;

    TsdkConfType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfType enumOf(int index) {
        for (TsdkConfType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
