// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfAnonymousAuthType {
    TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM(1);

    private final int index;

    TsdkConfAnonymousAuthType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfAnonymousAuthType enumOf(int index) {
        for (TsdkConfAnonymousAuthType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
