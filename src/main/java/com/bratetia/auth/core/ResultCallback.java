/*
 * Success carries typed data; failure carries a code, message and JSON details.
 */
package com.bratetia.auth.core;

import org.json.JSONObject;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onFailure(int code, String msg, JSONObject data);
}
