/*
 * Receives an authentication result code, message and optional JSON data.
 */
package com.bratetia.auth;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface IDGAuthCallback {

    void onAuthResult(int code, String msg, @Nullable JSONObject data);
}
