// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkMediaType {
;

    private final int index;

    TsdkMediaType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkMediaType enumOf(int index) {
        for (TsdkMediaType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
