// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkMobileAuidoRoute {
    TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT(0),
    TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER(1),
    TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH(2),
    TSDK_E_MOBILE_AUDIO_ROUTE_EARPIECE(3),
    TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET(4);

    private final int index;

    TsdkMobileAuidoRoute(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkMobileAuidoRoute enumOf(int index) {
        for (TsdkMobileAuidoRoute value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
