/*
 * Runs face verification through a mini program: it builds a Bundle of mini-program id, page path
 * and type, passes it to ab0.a().h, and handles the Bundle its listener receives. authorize turns
 * that reply into a map of code, message and payload for an AuthHandler.ResultCallback.
 * startAuthFlow, reached through authorize2, first requires ab0.a().f() to be true. It then reads
 * a token from the JSON payload and passes it to loginWithToken, so the shared token check reports
 * to the stored JsonCallback.
 */
package com.bratetia.module.auth.yst.provider;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.library.share.wechat.IWXResultListener;
import com.bratetia.module.auth.yst.bean.DGAuthContent;
import com.ixdario.fido.client.core.ab0;
import com.ixdario.fido.client.core.em;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小程序人脸认证
 */
public class MinAppAuth extends AbstractAuthProvider {
    @Override
    public void authorize(@NonNull DGAuthContent content, AuthHandler.ResultCallback callback) {
        // With no callback, nothing is launched.
        if (callback == null) {
            return;
        }
        Bundle bundle = new em()
                .H("wx_mini_program_gh_id", content.getXcxId())
                .H("wx_mini_program_page_path", content.getPath())
                .t("wx_mini_program_type", content.getType())
                .a();
        ab0.a().h(bundle, new IWXResultListener() {
            @Override
            public void onResult(Bundle extra) {
                // A null reply, or a reply without wx_result_code (read as -2), fails with 10009.
                if (extra == null) {
                    callback.onResult(false, 10009, "", null);
                    return;
                }
                int code = extra.getInt("wx_result_code", -2);
                if (code == -2) {
                    callback.onResult(false, 10009, "", null);
                    return;
                }
                String msg = extra.getString("wx_result_msg");
                String result = extra.getString("");
                Map<String, Object> map = new HashMap<>();
                map.put("errCode", code);
                map.put("errMsg", msg);
                map.put("", result);
                // Any other code, including nonzero ones, is reported as success with code 0; the
                // real code is kept under errCode in the map, so the outcome is read from there.
                callback.onResult(true, 0, msg, map);
            }
        });
    }

    public MinAppAuth(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public boolean supports(@NonNull DGAuthContent content) {
        // Supports content with a mini-program id or a token; a token sends authorize2 straight to
        // the token check.
        return !TextUtils.isEmpty(content.getXcxId()) || !TextUtils.isEmpty(content.getToken());
    }

    @Override
    public void startAuthFlow(@NonNull DGAuthContent content) {
        //检测微信
        if (!ab0.a().f()) {
            // When ab0.a().f() is false, the flow fails with 20000 before anything is launched.
            notifyFailure(callback, 20000, "", null);
            return;
        }
        Bundle bundle = new em()
                        .H("wx_mini_program_gh_id", content.getXcxId())
                        .H("wx_mini_program_page_path", content.getPath())
                        .t("wx_mini_program_type", content.getType())
                        .a();
        ab0.a().h(bundle, new IWXResultListener() {
            @Override
            public void onResult(Bundle extra) {
                if (extra == null) {
                    notifyFailure(callback, 10009, "", null);
                    return;
                }
                int code = extra.getInt("wx_result_code", -2);
                String result = extra.getString("");
                String token = null;
                // A null or non-JSON payload makes the JSONObject constructor throw, which leaves
                // token null and ends in the 10009 failure below.
                try {
                    token = new JSONObject(result).optString("token");
                } catch (Exception e) {
                    //ignore
                }
                // Only code 0 with a non-empty token continues. Example: code 0 with no token
                // field, or any nonzero code, fails with 10009.
                if (code == 0 && !TextUtils.isEmpty(token)) {
                    // The token goes through verifyToken with no sid or state token, and its reply
                    // reaches the callback stored by authorize2.
                    loginWithToken(token);
                    return;
                }
                notifyFailure(callback, 10009, "", null);
            }
        });
    }
}
