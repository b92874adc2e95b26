// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfReminderType {
;

    private final int index;

    TsdkConfReminderType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfReminderType enumOf(int index) {
        for (TsdkConfReminderType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
