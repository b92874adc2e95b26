/*
 * Checked exception that carries an integer result code with its message; getDescription returns
 * the message, or a fixed fallback string when the message is null or empty.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

public class AuthException extends Exception {

    public static final int CANCEL_CODE=10009;
    public static final int INNER_CODE =10005;


    public final int code;


    public AuthException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public String  getDescription(){
        String description=getMessage();
        if(TextUtils.isEmpty(description)){
            description="请求出错";
        }
        return description;
    }
}
