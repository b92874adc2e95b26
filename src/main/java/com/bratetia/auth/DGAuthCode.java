/*
 * Result codes for the auth module, each pairing a numeric code with an English message. SUCCESS
 * is 0, UNKNOWN is -1, and the other failures fall in the 10000 and 20000 ranges.
 */
package com.bratetia.auth;

public enum DGAuthCode {

    /**
     * Declaration order is not numeric (10008 comes before 10003), so ordinal() does not follow
     * code.
     */
    UNKNOWN(-1, "unknown"),
    SUCCESS(0, "success"),
    INVALID_PARAMETER_TYPE(10001, "invalid parameter type"),
    NON_EMPTY_PARAMETER(10002, "non empty parameter"),
    PERMISSION_CAMERA_DENIED(10008, "camera permission is denied"),
    IS_IN_AUTH_STATUS(10003, "is in auth status"),
    FUNCTION_NOT_EXISTS(10004, "function not exists"),
    INNER_ERROR(10005, "inner error"),
    DATA_DOES_NOT_EXIST(10010, "data does not exist"),
    DATA_ERROR(10011, "data error"),
    NOT_YET_IMPLEMENTED(20001, "not yet implemented"),
    THREAD_APP_ERROR(20002, "jump to thread app error"),
    USER_CANCEL(20003, "cancel by user"),
    ;

    public final int code;
    public final String msg;

    DGAuthCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
