// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfState {
;

    private final int index;

    TsdkConfState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfState enumOf(int index) {
        for (TsdkConfState value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
