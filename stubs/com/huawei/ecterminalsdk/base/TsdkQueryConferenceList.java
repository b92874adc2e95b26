// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkQueryConferenceList {
    public String cmd = "query_conference_list";
    public Param param = new Param();

    public TsdkQueryConferenceList(TsdkQueryConfListReq queryReq) {
        param.queryReq = queryReq;
    }

    public static class Param {
        public TsdkQueryConfListReq queryReq;
    }
}
