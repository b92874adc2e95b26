// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfTerminalType {
;

    private final int index;

    TsdkConfTerminalType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfTerminalType enumOf(int index) {
        for (TsdkConfTerminalType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
