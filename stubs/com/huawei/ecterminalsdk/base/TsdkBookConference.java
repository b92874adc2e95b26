// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkBookConference {
    public String cmd = "book_conference";
    public Param param = new Param();

    public TsdkBookConference(TsdkBookConfInfo bookConfInfo) {
        param.bookConfInfo = bookConfInfo;
    }

    public static class Param {
        public TsdkBookConfInfo bookConfInfo;
    }
}
