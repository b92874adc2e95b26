// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkCancelConference {
    public String cmd = "cancel_conference";
    public Param param = new Param();

    public TsdkCancelConference(String confId) {
        param.confId = confId;
    }

    public static class Param {
        public String confId;
    }
}
