// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfMediaType {
    TSDK_E_CONF_MEDIA_VOICE(0),
    TSDK_E_CONF_MEDIA_VIDEO(1);

    private final int index;

    TsdkConfMediaType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfMediaType enumOf(int index) {
        for (TsdkConfMediaType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
