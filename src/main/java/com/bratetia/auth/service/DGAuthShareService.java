/*
 * Declares the share service call that jumps to a WeChat mini program and reports the outcome to
 * the callback as a MiniProgramResp. The needResult flag and miniProgramType are passed through to
 * the implementation unchanged.
 */
package com.bratetia.auth.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.param.MiniProgramResp;

public interface DGAuthShareService extends IDGAuthService {

    /**
     * 跳转微信小程序
     *
     * @param userName 小程序的原始ID
     * @param path     拉起小程序页面的路径
     * @param extData  第三方自定义数据，由调用方定义格式
     */
    void navigateToMiniProgram(@NonNull Context context, boolean needResult, @NonNull String userName, @Nullable String path, @Nullable String extData,
                                    int miniProgramType, @NonNull IDGAuthServiceCallback<MiniProgramResp> callback);
}
