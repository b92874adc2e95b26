// Stand-in for the HUAWEI terminal SDK's common command answer (the SDK is not served): the result code of a command.
package com.huawei.ecterminalsdk;

public class TsdkCommonResponse {
    private int result;

    public TsdkCommonResponse(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
