// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfRecordMode {
;

    private final int index;

    TsdkConfRecordMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfRecordMode enumOf(int index) {
        for (TsdkConfRecordMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
