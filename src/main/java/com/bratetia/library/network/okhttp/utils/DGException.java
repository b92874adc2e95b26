package com.bratetia.library.network.okhttp.utils;

/**
 * A failed request: the HTTP status or an app error code, with its message.
 */
public class DGException extends Exception {
    private final int code;

    public DGException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
