package com.tencent.smtt.sdk.bridge

import java.util.IllegalFormatException

/**
 * 桥接错误码定义
 *
 */
enum class TBSBridgeCode(var errCode: Int, var errMsg: String) {

    /***执行成功  */
    SUCCESS(1, "Success"),

    /***invalid parameter type  */
    INVALID_PARAMETER_TYPE(10001, "invalid parameter type"),

    /***参数不允许为空  */
    NON_EMPTY_PARAMETER(10002, "参数不不许为空"),

    /***permission denied  */
    PERMISSION_DENIED(10003, "permission denied"),

    /***function not exists  */
    FUNCTION_NOT_EXISTS(10004, "function not exists"),

    /***接口尚未实现  */
    FUNCTION_NOT_IMPL(10004, "接口暂未实现"),

    /***inner error  */
    INNER_ERROR(10005, "inner error"),

    /***Single data limit exceeded  */
    SINGLE_DATA_LIMIT_EXCEEDED(10006, "single data limit exceeded"),

    /***Total data limit exceeded  */
    TOTAL_DATA_LIMIT_EXCEEDED(10007, "total data limit exceeded"),

    /***返回值拉起第三方应用失败  */
    LAUNCH_THIRD_PARTY_APP_FAILED(10008, "launch third-party app failed"),

    /***返回值为空  */
    EMPTY_DATA_RETURNED(10009, "empty data returned"),

    /***用户主动取消  */
    USER_CANCEL(10009, "用户主动返回App"),

    /***返回值表示请求的具体数值不存在的的情况  */
    DATA_DOES_NOT_EXIST(10010, "data does not exist"),

    /***在调用第三方SDK的时候，第三方SDK返回的错误  */
    THIRD_PARTY_APP_ERROR(10011, "third-party app error returned(%s)"),

    /***Parameter range error  */
    PARAMETER_RANGE_ERROR(10012, "parameter range error"),

    /***Please select up to x images  */
    SELECT_UP_TO_IMAGES(10013, "select up to %d images"),

    /***读取资源失败  */
    FAILED_TO_LOAD_RESOURCE(10014, "failed to load resource"),

    /***重复值  */
    DUPLICATE_VALUES(10015, "duplicate values"),

    /***硬件被占用  */
    HARDWARE_IS_OCCUPIED(10016, "hardware is occupied"),

    /***APP未安装  */
    APP_NO_INSTALL(20000, "APP未安装"),

    /***跳转第三方App异常  */
    THREAD_APP_ERROR(20002, "跳转第三方App异常");

    /**
     * Returns errMsg filled with formatMsg, or the unchanged template when formatMsg is null.
     */
    fun getErrMsg(formatMsg: String?): String {
        return if (formatMsg != null) {
            try {
                // String.format ignores extra arguments, so messages without a specifier come back
                // unchanged. A specifier that cannot take a String, such as %d in
                // SELECT_UP_TO_IMAGES, throws IllegalFormatException and the raw template is
                // returned.
                String.format(errMsg, formatMsg)
            } catch (e: IllegalFormatException) {
                errMsg
            }
        } else errMsg
    }
}
