/*
 * Turns a JSON request into a liveness authentication run. It checks the request body and
 * certificate token, merges camera and detection settings from the session's stored sdkConfig with
 * the caller's, fills a WiiAuthConfigBean and an AuthRequestContent, and hands both with the
 * callback to CameraAuthFragment.launch. Validation failures are reported through the callback
 * with status -2, and nothing is launched.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.obdavio.sdk.wiiauth.entities.AuthRequestContent;
import cn.obdavio.sdk.wiiauth.entities.WiiAuthConfigBean;

import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.utils.Logger2;

import java.util.Iterator;

import org.json.JSONObject;

public class LivenessAuthHandler extends ActivityHolder {


    public LivenessAuthHandler(FragmentActivity activity) {
        super(activity);
    }

    /**
     * {
     * "sdkConfig":{
     * "useBackCamera":true,
     * "audioSwitch":false,
     * "liveDetectActionCount":2, // 活体检测最小值2，最大值4
     * "liveDetectTime":8
     * },
     * "requestBody":{
     * "mode":1,
     * "name":"xxx",
     * "idNumber":"xxxxxx",
     * "startDate":"20000101",
     * "expiryDate":"20300101",
     * "certToken":"xxxxxx",
     * "certTokenSignature":"xxxxxx",
     * "operationType":"OPERATION_INPUT_LIVENESS"
     * }
     * }
     */

    public void startAuth(@NonNull JSONObject param, ResultWithStatusCallback callback) {
        FragmentActivity activity = getActivity();
        // Without an activity or a callback there is nowhere to report, so the call returns
        // silently.
        if (activity == null || callback == null) {
            return;
        }

        JSONObject requestBody = param.optJSONObject("requestBody");
        if (requestBody == null) {
            callback.onResult(false, -2, "requestBody不可为空", null);
            return;
        }
        String certToken = requestBody.optString("certToken");
        String certTokenSignature = requestBody.optString("certTokenSignature");
        String defaultopType = "OPERATION_INPUT_LIVENESS";
        // optString returns the default only when the key is absent; a present but empty value is
        // replaced by the default when the operation type is set below.
        String opType = requestBody.optString("operationType", defaultopType);

        if (TextUtils.isEmpty(certToken) || TextUtils.isEmpty(certTokenSignature)) {
            callback.onResult(false, -2, "certToken 或 certTokenSignature不可为空", null);
            return;
        }

        JSONObject sdkConfig = param.optJSONObject("sdkConfig");
        JSONObject initSdkConfig = null;
        if (((AuthSession) AuthSdkManager.getInstance().getAuthSession()).getAuthContent() != null) {
            initSdkConfig = ((AuthSession) AuthSdkManager.getInstance().getAuthSession()).getAuthContent()
                    .optJSONObject("sdkConfig");
        }
        // When the session has its own sdkConfig, the caller overrides only keys it already
        // contains, and caller keys it lacks are dropped. Example: stored {liveDetectTime:8,
        // audioSwitch:false} and caller {liveDetectTime:10, extra:1} give {liveDetectTime:10,
        // audioSwitch:false}. put writes into the session's own object, so the overrides stay
        // there for later calls.
        if (initSdkConfig != null) {
            if (sdkConfig != null) {
                Iterator<String> iterator = initSdkConfig.keys();
                try {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (sdkConfig.has(key)) {
                            initSdkConfig.put(key, sdkConfig.opt(key));
                        }
                    }
                } catch (Exception e) {
                    Logger2.logInfo("sdkConfig: 配置数据出错");
                }
            }
            sdkConfig = initSdkConfig;
        }

        // 是否前置摄像头
        boolean isCameraFront = true;
        // 声音开关
        boolean sound = false;
        // 动作数量
        int liveDetectActionCount = 2;
        // 动作超时时间
        int liveDetectTime = 8;
        // The global safety-check setting applies unless the effective sdkConfig has its own
        // isNotSafetyCheck.
        boolean isNotSafetyCheck = DGAuthManager.getInstance().getAuthConfig().isNotSafetyCheck();

        if (sdkConfig != null) {
            // useBackCamera is inverted into a front-camera flag, so a missing key keeps the front
            // camera.
            isCameraFront = !sdkConfig.optBoolean("useBackCamera", false);
            sound = sdkConfig.optBoolean("audioSwitch", false);
            liveDetectActionCount = sdkConfig.optInt("liveDetectActionCount", 2);
            liveDetectTime = sdkConfig.optInt("liveDetectTime", 8);
            isNotSafetyCheck = sdkConfig.optBoolean("isNotSafetyCheck", isNotSafetyCheck);
        }

        WiiAuthConfigBean wii = new WiiAuthConfigBean();
        wii.setIsDebugMode(DGAuthManager.getInstance().getAuthConfig().isDebugMode());
        wii.setIsNotSafetyCheck(isNotSafetyCheck);
        wii.setCameraFront(isCameraFront);
        wii.setPlaySound(sound);
        wii.setLvdtTimeout(liveDetectTime);
        // Clamped into 2..4: a requested 1 becomes 2, 7 becomes 4, and 3 stays 3.
        wii.setLvdtCount(Math.min(Math.max(2, liveDetectActionCount), 4));

        AuthRequestContent p = new AuthRequestContent();

        // Identity fields are set only when their key is present, so absent keys leave the
        // AuthRequestContent defaults in place.
        if (requestBody.has("mode")) {
            p.setMode(requestBody.optInt("mode"));
        }

        if (requestBody.has("name")) {
            p.setFullName(requestBody.optString("name"));
        }

        if (requestBody.has("idNumber")) {
            p.setIdNum(requestBody.optString("idNumber"));
        }

        if (requestBody.has("startDate")) {
            p.setIdStartDate(requestBody.optString("startDate"));
        }
        if (requestBody.has("expiryDate")) {
            p.setIdEndDate(requestBody.optString("expiryDate"));
        }

        p.setOperationType(!TextUtils.isEmpty(opType) ? opType : defaultopType);
        p.setCertToken(certToken);
        p.setCertTokenSignature(certTokenSignature);

        CameraAuthFragment.launch(activity, wii, p, callback);

    }
}
