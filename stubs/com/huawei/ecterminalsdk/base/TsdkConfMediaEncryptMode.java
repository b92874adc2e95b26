// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfMediaEncryptMode {
;

    private final int index;

    TsdkConfMediaEncryptMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfMediaEncryptMode enumOf(int index) {
        for (TsdkConfMediaEncryptMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
