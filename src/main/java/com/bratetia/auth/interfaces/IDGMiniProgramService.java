package com.bratetia.auth.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Mini program 事件回调
 */
public interface IDGMiniProgramService {

    /**
     * 小程序跳转.
     *
     * @param appId    小程序AppId
     * @param params   小程序跳转参数
     * @param envVer   小程序版本
     * @param listener 小程序回调监听器
     */
    boolean navigate(@NonNull String appId, @Nullable String params, int envVer, @NonNull MiniProgramListener listener);

    /**
     * 小程序回调监听器.
     */
    interface MiniProgramListener {
        /**
         * Fail.
         *
         * @param msg fail message
         */
        void onFail(String msg);

        /**
         * No installed.
         */
        void onNoInstalled();

        /**
         * On result.
         *
         * @param resultCode 返回码
         * @param resultData 返回数据
         * @param resultMsg  错误描述
         */
        void onResult(int resultCode, @Nullable String resultData, @Nullable String resultMsg);

        /**
         * 用户取消.
         */
        void onCancel();
    }

    /**
     * 获得mini Program侦听器.
     *
     * @return the mini program listener
     */
    @NonNull
    MiniProgramListener getMiniProgramListener();
}
