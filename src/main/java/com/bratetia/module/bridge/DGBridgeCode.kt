/*
 * Lists the result codes the bridge reports, each pairing a numeric code with a message that may
 * hold a format placeholder. Codes are not unique: 10004, 10009 and 10010 each belong to two
 * entries, so a numeric code alone cannot identify an entry.
 */
package com.bratetia.module.bridge

import java.util.IllegalFormatException

enum class DGBridgeCode(
    var errCode: Int,
    var errMsg: String
) {
    SUCCESS(1, "Success"),

    INVALID_PARAMETER_TYPE(10001, "invalid parameter type"),

    NON_EMPTY_PARAMETER(10002, "参数不不许为空"),

    PERMISSION_DENIED(10003, "permission denied"),

    FUNCTION_NOT_EXISTS(10004, "function not exists"),

    FUNCTION_NOT_IMPL(10004, "接口暂未实现"),

    INNER_ERROR(10005, "inner error"),

    SINGLE_DATA_LIMIT_EXCEEDED(10006, "single data limit exceeded"),

    TOTAL_DATA_LIMIT_EXCEEDED(10007, "total data limit exceeded"),

    LAUNCH_THIRD_PARTY_APP_FAILED(10008, "launch third-party app failed"),

    EMPTY_DATA_RETURNED(10009, "empty data returned"),

    USER_CANCEL(10009, "用户主动返回App"),

    DATA_DOES_NOT_EXIST(10010, "data does not exist"),

    SERVICE_ERROR(10010, "service error"),

    THIRD_PARTY_APP_ERROR(10011, "third-party app error returned(%s)"),

    PARAMETER_RANGE_ERROR(10012, "parameter range error"),

    SELECT_UP_TO_IMAGES(10013, "select up to %d images"),

    FAILED_TO_LOAD_RESOURCE(10014, "failed to load resource"),

    DUPLICATE_VALUES(10015, "duplicate values"),

    HARDWARE_IS_OCCUPIED(10016, "hardware is occupied"),

    APP_NO_INSTALL(20000, "APP未安装"),

    THREAD_APP_ERROR(20002, "跳转第三方App异常");

    /**
     * With a non-null argument, the argument is substituted into errMsg, so THIRD_PARTY_APP_ERROR
     * with "x" gives "third-party app error returned(x)". If formatting throws, the raw template
     * is returned. SELECT_UP_TO_IMAGES always ends up there, because %d cannot take a String. A
     * null argument returns the template unformatted, with its placeholder still in it.
     */
    fun getErrMsg(formatMsg: String?): String {
        return if (formatMsg != null) {
            try {
                String.format(errMsg, formatMsg)
            } catch (e: IllegalFormatException) {
                errMsg
            }
        } else {
            errMsg
        }
    }
}
