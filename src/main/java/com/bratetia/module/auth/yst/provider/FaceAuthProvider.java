/*
 * Picks either MinAppAuth or DabbyAuthProvider for each request and hands the matching part of the
 * content to it. The choice uses verifyFaceType, read from the global face config when the
 * constructor runs. The mini-program provider is used only when the content has dynamic
 * mini-program data and verifyFaceType is empty; otherwise the Dabby provider gets the Dabby part.
 * authorize wraps the result in FaceResultCallback, while startAuthFlow passes the stored
 * JsonCallback straight through authorize2.
 */
package com.bratetia.module.auth.yst.provider;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.auth.yst.bean.DGAuthContent;
import com.bratetia.module.base.service.IDGConfigYSTService;
import com.bratetia.module.model.config.AuthConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动根据参数选择大白或者小程序进行认证
 */
public class FaceAuthProvider extends AbstractAuthProvider {
    /**
     * The constructor turns a null or missing config value into an empty string, so the later
     * TextUtils.equals checks always compare a string.
     */
    public String verifyFaceType = "";

    @Override
    public void authorize(@NonNull DGAuthContent content, AuthHandler.ResultCallback callback) {
        AuthHandler provider;
        //优先小程序
        if (content.getDynamicMp() != null && TextUtils.equals("", verifyFaceType)) {
            provider = new MinAppAuth(getActivity());
            // The tag given to FaceResultCallback is reported as verifyFaceType in the success
            // map: "dabby" on the Dabby branch.
            callback = new FaceResultCallback("", callback);
            provider.authorize(content.getDynamicMp(), callback);
        } else {
            provider = new DabbyAuthProvider(getActivity());
            callback = new FaceResultCallback("dabby", callback);
            provider.authorize(content.getDynamicDabby(), callback);
        }
    }

    public FaceAuthProvider(AppCompatActivity activity) {
        super(activity);

        // Without the config service, verifyFaceType stays empty and the mini-program branch stays
        // open.
        IDGConfigYSTService service = DGServiceManager.get(IDGConfigYSTService.class);
        if (service != null) {
            AuthConfigBean config = service.getAppGlobalConfig().getFaceConfig();
            verifyFaceType = config != null ? config.getVerifyFaceType() : null;
            service.refresh();
        }
        if (TextUtils.isEmpty(verifyFaceType)) {
            verifyFaceType = "";
        }
    }

    @Override
    public void startAuthFlow(@NonNull DGAuthContent content) {
        AbstractAuthProvider provider;
        if (content.getDynamicMp() != null && TextUtils.equals("", verifyFaceType)) {
            provider = new MinAppAuth((AppCompatActivity)getActivity());
            // authorize2 runs the chosen provider's supports on the sub-content, so a null
            // sub-content fails there with 10001.
            provider.authorize2(content.getDynamicMp(), callback);
        } else {
            //需要处理大白
            provider = new DabbyAuthProvider((AppCompatActivity)getActivity(), content.getStoreCode(), content.getProcess());
            provider.authorize2(content.getDynamicDabby(), callback);
        }
    }

    /**
     * 结果
     */
    public static final class FaceResultCallback implements AuthHandler.ResultCallback {
        public final AuthHandler.ResultCallback callback;
        public final String faceType;
        public FaceResultCallback(String faceType, AuthHandler.ResultCallback callback) {
            this.faceType = faceType;
            this.callback = callback;
        }

        @Override
        public void onResult(boolean success, int code, String msg, Object result) {
            // Failures pass through unchanged; on success the original result is put under "data"
            // next to verifyFaceType.
            if (!success) {
                callback.onResult(false, code, msg, result);
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("data", result);
            map.put("verifyFaceType", faceType);
            callback.onResult(true, code, msg, map);
        }
    }

    @Override
    public boolean supports(@NonNull DGAuthContent content) {
        // With type "h5_sdk" any content is supported, even with no sub-content and no token.
        if (TextUtils.equals("h5_sdk", verifyFaceType)) {
            return true;
        }
        return content.getDynamicMp() != null || content.getDynamicDabby() != null || !TextUtils.isEmpty(content.getToken());
    }

}
