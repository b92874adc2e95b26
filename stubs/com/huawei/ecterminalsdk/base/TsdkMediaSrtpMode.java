// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkMediaSrtpMode {
    TSDK_E_MEDIA_SRTP_MODE_DISABLE(0),
    TSDK_E_MEDIA_SRTP_MODE_OPTION(1),
    TSDK_E_MEDIA_SRTP_MODE_FORCE(2);

    private final int index;

    TsdkMediaSrtpMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkMediaSrtpMode enumOf(int index) {
        for (TsdkMediaSrtpMode value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
