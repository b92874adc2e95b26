// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfRecordStatus {
    TSDK_E_CONF_RECORD_START(0),
    TSDK_E_CONF_RECORD_STOP(1);

    private final int index;

    TsdkConfRecordStatus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfRecordStatus enumOf(int index) {
        for (TsdkConfRecordStatus value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
