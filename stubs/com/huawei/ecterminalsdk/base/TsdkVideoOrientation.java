// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkVideoOrientation {
;

    private final int index;

    TsdkVideoOrientation(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkVideoOrientation enumOf(int index) {
        for (TsdkVideoOrientation value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
