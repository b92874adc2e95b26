// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkHttpsTlsVerifyMode {
    TSDK_E_VERIFY_MODE_NONE(0),
    TSDK_E_VERIFY_MODE_SERVER(1);

    private final int index;

    TsdkHttpsTlsVerifyMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkHttpsTlsVerifyMode enumOf(int index) {
        for (TsdkHttpsTlsVerifyMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
