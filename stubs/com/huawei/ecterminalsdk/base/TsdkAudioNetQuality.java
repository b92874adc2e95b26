// Stand-in for the HUAWEI terminal SDK event payload of this name (the SDK is not served): the network level of a call.
package com.huawei.ecterminalsdk.base;

public class TsdkAudioNetQuality {
    public Param param = new Param();

    public static class Param {
        public int callId;
        public NetLevel netLevel = new NetLevel();

        @Override
        public String toString() {
            return "{callId=" + callId + ", upNetLevel=" + netLevel.upNetLevel + ", downNetLevel=" + netLevel.downNetLevel + "}";
        }
    }

    public static class NetLevel {
        public int upNetLevel;
        public int downNetLevel;
    }
}
