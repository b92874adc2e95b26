/*
 * One callback reporting either outcome through a flag, code, message and JSON data.
 */
package com.bratetia.auth.core;

import org.json.JSONObject;

public interface ResultWithStatusCallback {
    void onResult(boolean isSuccess, int code, String msg, JSONObject data);
}
