package com.melrorix.gmsdk.response;

/**
 * The result every GomanServerSdk action returns: code "0" with data on success, an error code,
 * a message and optional data otherwise.
 */
public class MobiResponse {
    public static final String SUCCESS = "0";

    private String code;
    private String message;
    private Object data;

    public MobiResponse(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static MobiResponse success(Object data) {
        return new MobiResponse(SUCCESS, "成功", data);
    }

    public static MobiResponse error(String code, String message, Object data) {
        return new MobiResponse(code, message, data);
    }

    public static MobiResponse error(int code, String message, Object data) {
        return new MobiResponse(String.valueOf(code), message, data);
    }

    /** An error without a code of its own. */
    public static MobiResponse error(String message, Object data) {
        return new MobiResponse("-1", message, data);
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
