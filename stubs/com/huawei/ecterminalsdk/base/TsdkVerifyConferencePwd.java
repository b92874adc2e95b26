// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkVerifyConferencePwd {
    public String cmd = "verify_conference_pwd";
    public Param param = new Param();

    public TsdkVerifyConferencePwd(TsdkConfJoinParam confJoinParam) {
        param.confJoinParam = confJoinParam;
    }

    public static class Param {
        public TsdkConfJoinParam confJoinParam;
    }
}
