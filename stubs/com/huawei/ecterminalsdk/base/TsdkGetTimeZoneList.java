// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkGetTimeZoneList {
    public String cmd = "get_time_zone_list";
    public Param param = new Param();

    public TsdkGetTimeZoneList(int langType) {
        param.langType = langType;
    }

    public static class Param {
        public int langType;
    }
}
