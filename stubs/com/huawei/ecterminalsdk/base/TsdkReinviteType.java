// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkReinviteType {
;

    private final int index;

    TsdkReinviteType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkReinviteType enumOf(int index) {
        for (TsdkReinviteType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
