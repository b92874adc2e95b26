/*
 * Runs a two-step OAuth token exchange over HTTP. `fetchAccessToken` trades an authorization code
 * and its PKCE verifier for access and refresh tokens, storing them in preferences.
 * `fetchYrzToken` calls it and, on success, sends the access token as a header to a second
 * endpoint. Both start by reading configuration from `DGAuthManager`, and `buildUrl` prefixes
 * every path with the configured service host. Failures found while parsing are posted to a new
 * executor task and the parser returns null, so `onResponse` skips success and the caller hears of
 * the failure only once.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.utils.AppUtils;
import com.bratetia.auth.utils.Logger2;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class TokenService {

    /**
     * 获取 accessToken
     */
    public void fetchAccessToken(String codeVerifier, String code, @NonNull ResultCallback<JSONObject> callback) {
        // Stops before any network call when the SDK configuration did not load successfully.
        if (!DGAuthManager.getInstance().getAuthConfig().isSuccessful()) {
            callback.onFailure(DGAuthCode.NOT_YET_IMPLEMENTED.code, "SDK配置有问题", null);
            return;
        }
        String clientId = DGAuthManager.getInstance().getAuthConfig().getClientId();
        String redirectUrl = DGAuthManager.getInstance().getAuthConfig().getRedirectUrl();
        // The Basic credential is the client id with an empty secret. For client id "abc", the
        // text "abc:" encodes to "YWJjOg==", giving "Basic YWJjOg==". `NO_WRAP` keeps line breaks
        // out of the header value.
        String content = clientId + ":";
        byte[] bytes = content.getBytes();
        byte[] base64 = Base64.encode(bytes, Base64.NO_WRAP);
        String authorization = "Basic " + new String(base64);
        new GetRequestBuilder().setUrl(buildUrl("/pscp/sso/connect/page/oauth2/access_token"))
                .addHeader("Authorization", authorization)
                .addParam("client_id", clientId)
                .addParam("redirect_uri", redirectUrl)
                .addParam("scope", "all")
                .addParam("grant_type", "authorization_code")
                .addParam("code_verifier", codeVerifier)
                .addParam("code", code)
                .build()
                .execute(new JsonCallback<JSONObject>(callback) {
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // A null response means `parseResponse` already scheduled a failure, so
                        // nothing happens here.
                        if (response != null) {
                            String access_token = response.optString("access_token");
                            // `optString` yields "" when the key is absent, so an empty refresh
                            // token is stored in that case.
                            String refresh_token = response.optString("refresh_token");

                            // 保存 accessToken refreshToken
                            AppUtils.savePref("key_access_token", access_token);
                            AppUtils.savePref("key_refresh_token", refresh_token);

                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public JSONObject parseResponse(@NonNull final Response response, int id) throws Exception {
                        final JSONObject result = super.parseResponse(response, id);
                        // A body that is valid JSON but has an empty access_token counts as a
                        // failure; the HTTP code, HTTP message and parsed body go to `onFailure`.
                        if (result != null) {
                            String access_token = result.optString("access_token");
                            if (TextUtils.isEmpty(access_token)) {
                                // 错误结果
                                final int code = response.code();
                                final String message = response.message();
                                ExecutorProvider.getInstance()
                                        .createExecutor()
                                        .execute(() -> reportFailure(callback, code, message, result));
                                // Returning null keeps `onResponse` from also calling `onSuccess`.
                                return null;
                            } else {
                                AppUtils.savePref("key_access_token", access_token);
                            }
                        } else {
                            // Reached when the response had no body. The failure is scheduled, and
                            // null is still returned so success is skipped.
                            final int code = response.code();
                            final String message = response.message();
                            ExecutorProvider.getInstance()
                                    .createExecutor()
                                    .execute(() -> reportError(callback, code, message, result));
                        }

                        return result;
                    }

                    private static void reportFailure(ResultCallback callback, int code, String message, JSONObject json) {
                        callback.onFailure(code, message, json);
                    }

                    private static void reportError(ResultCallback callback, int code, String message, JSONObject json) {
                        callback.onFailure(code, message, json);
                    }
                });
    }

    /**
     * 用access_token获取yrz_access_token
     */
    public void fetchYrzToken(String codeVerifier, String code, @NonNull ResultCallback<JSONObject> callback) {
        // Step one runs first; the second request is sent only from this success branch, so any
        // step-one failure stops the chain.
        fetchAccessToken(codeVerifier, code, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject json = (JSONObject) result;
                if (json != null) {
                    String access_token = json.optString("access_token");
                    // The access token from step one goes in the `x-tif-jwt` header. The same
                    // caller callback serves as both the error target and the result target of
                    // `YrzTokenCallback`.
                    new TextBodyBuilder()
                            .setMediaType(MediaType.parse("application/json; charset=utf-8"))
                            .setUrl(buildUrl("/openapi/api/sso/page/account/getYrzAccessToken"))
                            .addHeader("x-tif-jwt", access_token)
                            .build()
                            .execute(new YrzTokenCallback(TokenService.this, callback, callback));
                }
            }

            @Override
            public void onFailure(int code, String message, JSONObject result) {
                callback.onFailure(code, message, result);
            }
        });
    }

    public String buildUrl(String path) {
        // Plain concatenation: every path here begins with "/", so a host ending in a slash would
        // produce a double slash.
        return DGAuthManager.getInstance().getAuthConfig().getServiceHost() + path;
    }

    /**
     * Shared base callback that turns response bodies into JSON and routes transport errors to a
     * `ResultCallback`.
     */
    public abstract static class JsonCallback<T> extends Callback2<JSONObject> {
        private final ResultCallback<T> callback;

        public JsonCallback(ResultCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(@NonNull final Call call, @Nullable final Response response, @NonNull final AuthException e, int id) {
            // For an error response, the body is parsed as JSON when possible so the caller gets
            // the server's details. Unparsable bodies and missing bodies both fall back to null. A
            // null callback makes this a no-op.
            if (callback != null) {
                ResponseBody body = (response != null) ? response.body() : null;
                if (body != null) {
                    try {
                        JSONObject json = new JSONObject(body.string());
                        callback.onFailure(e.code, e.getDescription(), json);
                    } catch (Exception je) {
                        Logger2.logInfo("解析数据失败");
                        callback.onFailure(e.code, e.getDescription(), null);
                    } finally {
                        // Runs whether parsing succeeded or not, so the body is always released.
                        body.close();
                    }
                } else {
                    e.printStackTrace();
                    callback.onFailure(e.code, e.getDescription(), null);
                }
            }
        }

        @Override
        public JSONObject parseResponse(@NonNull final Response response, int id) throws Exception {
            // A missing body yields null. Malformed JSON throws `JSONException` out of this
            // method, and an error while closing is swallowed.
            JSONObject json = null;
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    json = new JSONObject(body.string());
                } finally {
                    try {
                        body.close();
                    } catch (Exception e) {
                    }
                }
            }
            return json;
        }
    }
}
