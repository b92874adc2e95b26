/*
 * Handles a string response that carries a signed, encrypted payload. onResponse parses it into a
 * BaseGaAuthResp. When its code is 0, it rebuilds a key=value string from the fields and passes
 * it, with the Base64-decoded sign, to JManager.wdoa().e. If that returns 1, the data field is
 * decrypted with AES under the constructor's key. The plaintext JSON is parsed into responseType
 * and handed to the ResponseCallback with the raw response and a code, where 10003 marks a parse,
 * check or decryption failure; transport errors go straight to onFailure.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;
import android.util.Base64;

import cn.obdavio.framework.gson.JsonParseException;
import cn.obdavio.framework.okhttp3.Call;
import cn.obdavio.framework.okhttpUtils.callback.StringCallback;
import cn.obdavio.sdk.wiiauth.net.bean.resp.ga_auth.BaseGaAuthResp;
import cn.obdavio.sdk.wiiauth.util.JManager;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import wdoa.wdoa.wdoa.wdoa.wwhilea;

public class EncryptedResponseCallback<T> extends StringCallback {
    public final ResponseCallback<T> callback;
    public final String key;
    public final Class<T> responseType;

    public EncryptedResponseCallback(String key, Class<T> responseType, ResponseCallback<T> callback) {
        this.callback = callback;
        this.key = key;
        this.responseType = responseType;
    }

    @Override
    public void onBefore(wwhilea request, int id) {
        super.onBefore(request, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        callback.onFailure(call, e);
    }

    @Override
    public void onResponse(Object responseBody, int id) {
        String response = (String) responseBody;
        StringBuilder stringBuilder = new StringBuilder();
        String plainDataString = null;
        BaseGaAuthResp baseGaAuthResp = null;
        try {
            // Only JsonParseException is caught; a failed parse leaves baseGaAuthResp null, which
            // later reports code 10003.
            baseGaAuthResp = PooledGson.obtain().fromJson(response, BaseGaAuthResp.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        if (baseGaAuthResp != null && baseGaAuthResp.getCode() == 0) {
            // Fields are joined in this fixed order, so code 0, data "x", msg "ok", requestId
            // "r1", timestamp 7 gives "code=0&data=x&msg=ok&requestId=r1&timestamp=7" once the
            // trailing & is removed; a null field appears as "null".
            stringBuilder.append("code")
                    .append("=")
                    .append(baseGaAuthResp.getCode())
                    .append("&");
            stringBuilder.append("data")
                    .append("=")
                    .append(baseGaAuthResp.getData())
                    .append("&");
            stringBuilder.append("msg")
                    .append("=")
                    .append(baseGaAuthResp.getMsg())
                    .append("&");
            stringBuilder.append("requestId")
                    .append("=")
                    .append(baseGaAuthResp.getRequestId())
                    .append("&");
            stringBuilder.append("timestamp")
                    .append("=")
                    .append(baseGaAuthResp.getTimestamp())
                    .append("&");
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            String sign = baseGaAuthResp.getSign();
            // Any result other than 1 sets code 10003 and skips decryption.
            if (JManager.wdoa().e(stringBuilder.toString().getBytes(), Base64.decode(sign, Base64.NO_WRAP)) != 1) {
                baseGaAuthResp.setCode(10003);
            } else {
                try {
                    plainDataString = decrypt(key, baseGaAuthResp.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    baseGaAuthResp.setCode(10003);
                }
            }
        }

        // result is null whenever no plaintext exists (non-zero code, failed check, null data or
        // empty output), yet the raw response is still delivered.
        T result =
                TextUtils.isEmpty(plainDataString) ? null : PooledGson.obtain().fromJson(plainDataString, responseType);
        callback.onResult(result, response, baseGaAuthResp == null ? 10003 : baseGaAuthResp.getCode());
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(0, stringBuilder.length());
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    private static String decrypt(String pass, String content) throws Exception {
        // Null data yields null, which onResponse treats as no result.
        if (content == null) {
            return null;
        }
        // The key string's bytes are the AES key as is, so they must be 16, 24 or 32 bytes or init
        // throws; input is unwrapped Base64 and output is read as UTF-8.
        SecretKeySpec secretKeySpec = new SecretKeySpec(pass.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] decoded = Base64.decode(content, Base64.NO_WRAP);
        byte[] decrypted = cipher.doFinal(decoded);
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
