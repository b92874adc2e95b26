// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkMediaSendMode {
;

    private final int index;

    TsdkMediaSendMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkMediaSendMode enumOf(int index) {
        for (TsdkMediaSendMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
