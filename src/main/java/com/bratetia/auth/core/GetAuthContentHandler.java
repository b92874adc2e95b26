/*
 * Answers the bridge's getAuthContent request with the current AuthSession's auth content JSON,
 * filling in blank keys before returning it. A string key counts as missing when optString gives
 * an empty result, which covers an absent key. ticketData is tested differently, and any exception
 * while filling turns into an INNER_CODE failure that carries the exception message.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthManager;

import org.json.JSONObject;

/**
 * Bridge handler for "getAuthContent". It returns the auth session's auth content, filling each
 * missing field from the SDK config or from the bridge.
 */
public class GetAuthContentHandler extends BaseJsHandler {

    @Override
    public @Nullable Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        // The cast assumes the manager's session is an AuthSession, and it happens outside the try
        // block, so a ClassCastException here is not turned into a failure result.
        AuthSession authSession= (AuthSession) AuthSdkManager.getInstance().getAuthSession();
        JSONObject authContent= authSession.getAuthContent();
        // A session with no content gets a fresh empty object, so every field is then taken from
        // the defaults.
        if(authContent==null)
            authContent=new JSONObject();
        try{
            //容错数据加固  设置默认值
            if(TextUtils.isEmpty(authContent.optString("clientId"))){
                // In org.json, put with a null value removes the key, so a config getter that
                // returns null leaves the field absent instead of failing.
                authContent.put("clientId",DGAuthManager.getInstance().getAuthConfig().getClientId());
            }
            if(TextUtils.isEmpty(authContent.optString("redirectURI"))){
                authContent.put("redirectURI",DGAuthManager.getInstance().getAuthConfig().getRedirectUrl());
            }
            if(TextUtils.isEmpty(authContent.optString("authHost"))){
                authContent.put("authHost",DGAuthManager.getInstance().getAuthConfig().getServiceHost());
            }
            if(TextUtils.isEmpty(authContent.optString("esscEnv"))){
                authContent.put("esscEnv",DGAuthManager.getInstance().getAuthConfig().getEsscEnv());
            }
            if(TextUtils.isEmpty(authContent.optString("loginMode"))){
                authContent.put("loginMode",authSession.getLoginMode());
            }
            // optJSONObject returns null for a string or any other non-object value, so such a
            // value is replaced with the session's ticket data.
            if(authContent.optJSONObject("ticketData")==null){
                authContent.put("ticketData",authSession.getTicketData());
            }
            if(TextUtils.isEmpty(authContent.optString("routeType"))){
                authContent.put("routeType",authSession.getRouteType());
            }
        }catch (Exception e){
            return Result2.failure(AuthException.INNER_CODE,e.getMessage());
        }
        return  Result2.success(authContent);
    }


    @Override
    public @NonNull String getEventName() {
        return "getAuthContent";
    }
}
