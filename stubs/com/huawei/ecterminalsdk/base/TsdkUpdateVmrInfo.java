// Stand-in for the HUAWEI terminal SDK request of this name (the SDK is not served): the command sent to the engine.
package com.huawei.ecterminalsdk.base;

public class TsdkUpdateVmrInfo {
    public String cmd = "update_vmr_info";
    public Param param = new Param();

    public TsdkUpdateVmrInfo(TsdkVmrInfo vmrInfo) {
        param.vmrInfo = vmrInfo;
    }

    public static class Param {
        public TsdkVmrInfo vmrInfo;
    }
}
