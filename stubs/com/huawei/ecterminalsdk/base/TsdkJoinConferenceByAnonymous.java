// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkJoinConferenceByAnonymous {
    public String cmd = "join_conference_by_anonymous";
    public Param param = new Param();

    public TsdkJoinConferenceByAnonymous(TsdkConfAnonymousJoinParam confAnonymousJoinParam) {
        param.confAnonymousJoinParam = confAnonymousJoinParam;
    }

    public static class Param {
        public TsdkConfAnonymousJoinParam confAnonymousJoinParam;
    }
}
