package com.melrorix.gmsdk.entity;

import java.util.List;

/**
 * The seal server's reply: {"errorCode":"0","success":true,"message":"...","data":[...]}.
 */
public class GMJsonResult {
    private String errorCode;
    private boolean success;
    private String message;
    private List data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }
}
