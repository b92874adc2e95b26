/*
 * Pairs an integer error code with a text description; result maps carry these under the "error"
 * key. The one-argument constructor looks up a fixed description for known codes and uses the
 * unknown-error text for any other. The two-argument constructor keeps the given text as is, as
 * ActionChecker does with server codes and messages. Both fields are final, so an instance does
 * not change after construction.
 */
package com.belnenix.lib;

import java.util.Locale;

public final class ActionError {
    // ERRORS
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1001;
    /**
     * 参数错误
     */
    public static final int WRONG_ARGS = 1002;
    /**
     * 没有经过初始化
     */
    public static final int NOT_PREPARED = 1102;
    /**
     * Http请求，json解析异常
     */
    public static final int BAD_JSON = 1007;
    /**
     * 引擎忙
     */
    public static final int BUSY = 1009;
    /**
     * 取消
     */
    public static final int CANCELED = 1010;
    /**
     * SDK校验异常
     */
    public static final int SDK_CHECK_FAIL = 1014;
    /**
     * 动作检测失败
     */
    public static final int ALIVE_ACTION_FAILED = 1015;
    /**
     * 动作检测超时
     */
    public static final int TIMEOUT = 1016;
    /**
     * 引擎中人脸检测出现问题的错误码，超时
     */
    public static final int ACTION_TIMEOUT_ENGINE = 1017;
    /**
     * 动作幅度过大
     */
    public static final int ACTION_BIG = 1018;
    /**
     * 验证失败
     */
    public static final int FAILED_ACTION_ERROR = 1019;


    /**
     * 错误码
     */
    public final int errorCode;
    /**
     * 错误描述
     */
    public final String description;

    /**
     * Constructor.
     *
     * @param errorCode   错误码
     * @param description 错误描述
     */
    public ActionError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * Constructor.
     *
     * @param errorCode 错误码
     */
    public ActionError(int errorCode) {
        this.errorCode = errorCode;
        // Codes without a case, such as UNKNOWN or any server code, get the default unknown-error
        // text.
        this.description = buildDescription(errorCode, "");
    }

    /**
     * 构建错误描述
     *
     * @param errorCode 错误码
     * @param param     参数说明
     * @return 错误描述
     */
    public final String buildDescription(int errorCode, String param) {
        String description;

        // param is used only in the WRONG_ARGS text.
        switch (errorCode) {
            case ALIVE_ACTION_FAILED:
                description = "动作检测失败";
                break;
            case ACTION_TIMEOUT_ENGINE:
                description = "人脸检测超时，请重新尝试";
                break;
            case TIMEOUT:
                description = "动作超时，请重新尝试.";
                break;
            case SDK_CHECK_FAIL:
                description = "SDK校验失败";
                break;
            case CANCELED:
                description = "取消检测.";
                break;
            case BAD_JSON:
                description = "系统出了点问题，请稍后重试.";
                break;
            case NOT_PREPARED:
                description = "未准备好，需要先调用相应的prepare方法.";
                break;
            case WRONG_ARGS:
                description = "参数缺失:" + param;
                break;
            case BUSY:
                description = "引擎忙.";
                break;
            case ACTION_BIG:
                description = "活体检测失败:动作幅度过大";
                break;
            case FAILED_ACTION_ERROR:
                description = "验证失败，请重新尝试";
                break;
            default:
                description = "未知错误.";
                break;
        }

        return description;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误描述
     *
     * @return 错误描述
     */
    public String getErrorDescription() {
        return description;
    }

    @Override
    public String toString() {
        // E.g. new ActionError(1007) prints the BAD_JSON text followed by "(1007)". The digits
        // follow the default locale.
        return String.format(Locale.getDefault(), "%s(%d)", description, errorCode);
    }
}
