// Stand-in for the HUAWEI terminal SDK event payload of this name (the SDK is not served): a conference's base info.
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtConfBaseInfoInd {
    public Param param = new Param();

    public static class Param {
        public int confHandle;
        public TsdkConfBaseInfo confBaseInfo;

        @Override
        public String toString() {
            return "{confHandle=" + confHandle + ", confBaseInfo=" + confBaseInfo + "}";
        }
    }
}
