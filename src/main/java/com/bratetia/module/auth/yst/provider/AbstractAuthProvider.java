/*
 * Base class for auth providers. authorize2 checks the content with the subclass's supports,
 * stores the content and the JsonCallback, and then either checks an existing token or calls the
 * subclass's startAuthFlow. verifyToken sends the token through the fb0 service built from
 * DGRetrofitClientExt.ystBridgeRetrofit and turns the JSON reply into onSuccess or onFailure.
 * Subclasses reuse getActivity, loginWithToken, verifyToken and the static notify helpers from
 * their own flows, so every result goes to whatever callback authorize2 stored last.
 */
package com.bratetia.module.auth.yst.provider;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.module.auth.yst.bean.DGAuthContent;
import com.bratetia.module.network.DGRetrofitClientExt;
import com.ixdario.fido.client.core.fb0;
import com.ixdario.fido.client.core.ga0;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 认证提供者
 */
public abstract class AbstractAuthProvider implements JsonAuthHandler, AuthHandler{
    /**
     * Stored by authorize2 and read by every later notify call, including calls from subclass
     * flows; a second authorize2 on the same instance replaces it.
     */
    public JsonCallback callback;
    /**
     * Held weakly so the provider does not keep the activity alive; getActivity returns null once
     * the activity is collected.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public DGAuthContent content;

    public AbstractAuthProvider(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void authorize2(DGAuthContent content, JsonCallback callback) {
        // Null or unsupported content fails at once with code 10001 and an empty message, before
        // any state is stored.
        if (content == null || !this.supports(content)) {
            if (callback != null) {
                callback.onFailure(10001, "", null);
            }
            return;
        }
        this.content = content;
        this.callback = callback;
        // A non-empty token skips startAuthFlow entirely; the token check is handed to ga0.f
        // instead of running inline.
        if (!TextUtils.isEmpty(content.getToken())) {
            //提交到auth服务去验证
            ga0.f(()->
                    startWithToken(content));
            return;
        }
        //执行认证
        startAuthFlow(content);
    }

    public AppCompatActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return  activityRef.get();
        }
        return null;
    }

    public abstract void startAuthFlow(@NonNull DGAuthContent content);

    private void startWithToken(DGAuthContent content) {
        this.loginWithToken(content.getToken());
    }


    /**
     * 调用接口登录
     *
     * @param token token
     */
    public void loginWithToken(String token) {
        // Token-only login: no sid or state token is added to the reply.
        verifyToken(token, null, null);
    }

    /**
     * 验证token
     *
     * @param token token
     * @param sid sid
     * @param stateToken stateToken
     */
    public void verifyToken(String token, String sid, String stateToken) {
        // Only the token goes into the request; sid and stateToken are used only on the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        fb0 createBusinessApi = DGRetrofitClientExt.INSTANCE.ystBridgeRetrofit().create(fb0.class);
        Call<JsonObject> call = createBusinessApi.d(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject responseBody = response.body();
                if (responseBody != null) {
                    // Each field is read only when it is present and not JSON null. A missing
                    // errcode becomes -1, so a reply without errcode is always a failure.
                    String state = responseBody.get("state") != null && !responseBody.get("state").isJsonNull() ? responseBody.get("state").getAsString() : null;
                    int errcode = responseBody.get("errcode") != null && !responseBody.get("errcode").isJsonNull() ? responseBody.get("errcode").getAsInt() : -1;
                    String errmsg = responseBody.get("errmsg") != null && !responseBody.get("errmsg").isJsonNull() ? responseBody.get("errmsg").getAsString() : null;
                    // sid and stateToken are copied into the reply before it is passed on, each
                    // only when it is non-null and its key is not already present.
                    if (!responseBody.has("") && sid != null) {
                        responseBody.addProperty("", sid);
                    }
                    if (!responseBody.has("") && stateToken != null) {
                        responseBody.addProperty("", stateToken);
                    }
                    // Success needs both a non-empty state and errcode 0. Example: errcode 0 with
                    // no state gives notifyFailure with code 0, errmsg and the whole body.
                    if (!TextUtils.isEmpty(state) && errcode == 0) {
                        notifySuccess(callback, responseBody);
                    } else {
                        notifyFailure(callback, errcode, errmsg, responseBody);
                    }
                } else {
                    // Retrofit leaves the body null for non-2xx responses; those report the HTTP
                    // status code and message with no result.
                    notifyFailure(callback, response.code(), response.message(), null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network and conversion errors report -1, with the Throwable as the result.
                notifyFailure(callback, -1, t.getMessage(), t);
            }
        });
    }
    /**
     * 支持类型
     *
     * @param content content
     * @return true表示支持当前类型的参数，false表示不支持
     */
    public abstract boolean supports(@NonNull DGAuthContent content);

    /**
     * Both helpers ignore a null callback, so flows call them without checking it first.
     */
    public static void notifyFailure(JsonCallback callback, int code, String msg, Object result) {
        if (callback != null) {
            callback.onFailure(code, msg, result);
        }
    }
    public static void notifySuccess(JsonCallback callback, JsonObject responseBody) {
        if (callback != null) {
            callback.onSuccess(responseBody);
        }
    }
}
