package com.bratetia.auth.interfaces;

import org.json.JSONObject;

/**
 * The interface Dg auth callback.
 *
 * DGAuth 回调接口
 */
public interface IDGAuthCallback {

    /**
     * 验证结果回调。
     *
     * @param resultCode    结果码
     * @param resultMessage 结果信息
     * @param data          结果数据
     */
    void onAuthResult(int resultCode, String resultMessage, JSONObject data);
}
