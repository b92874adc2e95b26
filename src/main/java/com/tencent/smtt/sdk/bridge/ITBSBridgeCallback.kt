package com.tencent.smtt.sdk.bridge

import org.json.JSONObject

/**
 * TBS 桥接异步回调定义
 *
 */
interface ITBSBridgeCallback {
    /**
     * 当执行结束需要回调时调用
     * @param result 是否成功
     * @param code 返回错误码，如果result为true，赋值[TBSBridgeCode.SUCCESS]
     * @param msg 错误信息，可为空
     * @param data 需要返回给回调使用方的数据JSONObject，注意使用JSONArray时最外层必须包裹在JSONObject中
     */
    fun onHandlerCallback(result: Boolean, code: Int, msg: String?, data: JSONObject?)
}
