// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): an int-indexed enum.
package com.huawei.ecterminalsdk.base;

public enum TsdkConfLanguage {
    TSDK_E_CONF_LANGUAGE_DEFAULT(0);

    private final int index;

    TsdkConfLanguage(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static TsdkConfLanguage enumOf(int index) {
        for (TsdkConfLanguage value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }
}
