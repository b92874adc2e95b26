// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfRole {
    TSDK_E_CONF_ROLE_ATTENDEE(0),
    TSDK_E_CONF_ROLE_CHAIRMAN(1);

    private final int index;

    TsdkConfRole(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfRole enumOf(int index) {
        for (TsdkConfRole value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
