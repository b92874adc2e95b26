// Stand-in for the HUAWEI terminal SDK type of this name (the SDK is not served): a plain data holder.
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtLoginGetUserInfoResult {
}
