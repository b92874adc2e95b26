// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkCheckConferencePwdExisted {
    public String cmd = "check_conference_pwd_existed";
    public Param param = new Param();

    public TsdkCheckConferencePwdExisted(String confAccessNumber) {
        param.confAccessNumber = confAccessNumber;
    }

    public static class Param {
        public String confAccessNumber;
    }
}
