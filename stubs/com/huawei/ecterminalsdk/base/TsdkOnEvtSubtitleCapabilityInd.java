// Stand-in for the HUAWEI terminal SDK event payload of this name (the SDK is not served).
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtSubtitleCapabilityInd {
    public Param param;

    public static class Param {
    }
}
