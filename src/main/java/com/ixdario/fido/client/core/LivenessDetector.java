/*
 * Runs a motion liveness check through ZetaFacade, held as a lazily created singleton. Callers set
 * faceConfig, startParams and optionally callback, then call startLiveness. A start is refused,
 * with a log line or a failure code to the callback, when the activity is gone, setup is missing,
 * attemptCount is above 3, or the previous start was less than two seconds ago. The SDK response
 * becomes either the secure data string or a failure code and message.
 */
package com.ixdario.fido.client.core;

import android.app.Activity;
import android.text.TextUtils;

import com.zoloz.zeta.api.ZetaFacade;
import com.zoloz.zeta.api.ZetaFaceConfig;
import com.zoloz.zeta.api.ZetaMotionLivenessTypeEnum;
import com.zoloz.zeta.api.ZetaResponse;

import java.util.ArrayList;
import java.util.List;

public class LivenessDetector {

    public final List<ZetaMotionLivenessTypeEnum> livenessTypes = new ArrayList<>();

    public LivenessCallback callback;

    public volatile ZetaFaceConfig faceConfig;

    public volatile String startParams;

    public static volatile LivenessDetector instance;

    public static int attemptCount;

    public static long lastStartMillis;


    public LivenessDetector() {
        livenessTypes.add(ZetaMotionLivenessTypeEnum.Blink);
        livenessTypes.add(ZetaMotionLivenessTypeEnum.HeadShake);
        livenessTypes.add(ZetaMotionLivenessTypeEnum.MouthOpen);
        livenessTypes.add(ZetaMotionLivenessTypeEnum.HeadMoveUp);
        livenessTypes.add(ZetaMotionLivenessTypeEnum.HeadMoveDown);
    }

    /**
     * Double-checked locking; because instance is volatile, a fully built object is seen by other
     * threads.
     */
    public static LivenessDetector getInstance() {
        if (instance == null) {
            synchronized (LivenessDetector.class) {
                if (instance == null) {
                    instance = new LivenessDetector();
                }
            }
        }
        return instance;
    }

    public String getBizId() {
        if (faceConfig != null
                && faceConfig.bizId != null
                && !TextUtils.isEmpty(faceConfig.bizId)) {
            return faceConfig.bizId;
        } else {
            Logger3.i("流水号为空");
            return null;
        }
    }


    public void startLiveness(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger3.i("对应的Activity已被销毁");
            return;
        }

        if (faceConfig == null) {
            Logger3.i("蚂蚁活检还未初始化");
            return;
        }

        if (startParams == null) {
            Logger3.i("缺少蚂蚁活检启动参数");
            return;
        }

        // A value of 4 or more fails with -3, while 3 still passes.
        if (attemptCount > 3) {
            if (callback != null) {
                callback.onFailure(-3, null);
            }
            return;
        }
        // Ignore restarts within two seconds of the previous start
        if (System.currentTimeMillis() - lastStartMillis < 2000){
            if (callback != null) {
                callback.onFailure(-4, null);
            }
            return;
        }

        // Recorded before the SDK call, so a second call within 2000 ms fails with -4 even if the
        // first start has not returned yet.
        lastStartMillis = System.currentTimeMillis();

        ZetaFacade.getInstance().start(activity, faceConfig, startParams, response -> handleResponse(response));

    }

    private void handleResponse(ZetaResponse result) {
        // Success needs code 10000, message "success", status "SUCCESS" and non-empty secure data.
        // The equals calls expect message and status to be non-null once result exists.
        boolean success = result != null
                && result.result.resultCode == 10000
                && result.result.resultMessage.equals("success")
                && result.result.resultStatus.equals("SUCCESS")
                && result.secureData != null
                && !TextUtils.isEmpty(result.secureData);

        if (success && callback != null) {
            callback.onSuccess(result.secureData);
        } else if (callback != null && result == null) {
            callback.onFailure(-1, null);
        } else if (callback != null) {
            callback.onFailure(result.result.resultCode, result.result.resultMessage);
        }
    }


}
