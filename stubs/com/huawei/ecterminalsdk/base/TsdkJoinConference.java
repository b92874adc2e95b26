// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine and its answer.
package com.huawei.ecterminalsdk.base;

public class TsdkJoinConference {
    public String cmd = "join_conference";
    public Param param = new Param();

    public TsdkJoinConference(String joinNumber, int isVideo, TsdkConfJoinParam confJoinParam) {
        param.joinNumber = joinNumber;
        param.isVideo = isVideo;
        param.confJoinParam = confJoinParam;
    }

    public static class Param {
        public String joinNumber;
        public int isVideo;
        public TsdkConfJoinParam confJoinParam;
    }

    public static class Response {
        public int result;
        public ResponseParam param = new ResponseParam();
    }

    public static class ResponseParam {
        public int callId;
    }
}
