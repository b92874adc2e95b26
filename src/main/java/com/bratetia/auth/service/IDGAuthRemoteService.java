/*
 * Declares asynchronous auth calls: token fetch, third-party token, refresh, masked token info and
 * logout, each answering through ResultCallback with a JSON result or a failure code, message and
 * JSON data.
 */
package com.bratetia.auth.service;

import org.json.JSONObject;

public interface IDGAuthRemoteService {
    interface ResultCallback<T> {
        void onSuccess(T t);

        void onFailure(int code, String msg, JSONObject data);
    }

    void getAccessToken(String content, String publicKeyContent, ResultCallback<JSONObject> callback);


    void getYrzAccessToken(String appid, String code, ResultCallback<JSONObject> callback);


    void refreshToken(ResultCallback<JSONObject> callback);


    void tokenMaskInfo(ResultCallback<JSONObject> callback);


    void logout(ResultCallback<JSONObject> callback);


}
