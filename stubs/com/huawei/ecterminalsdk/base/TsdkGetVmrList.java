// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkGetVmrList {
    public String cmd = "get_vmr_list";
    public Param param = new Param();

    public TsdkGetVmrList() {

    }

    public static class Param {

    }
}
