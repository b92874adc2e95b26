// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a command payload marker.
package com.huawei.ecterminalsdk.base;

public interface TsdkCmdBase {
}
