package com.tencent.smtt.sdk.bridge

import android.content.Context
import com.tencent.smtt.sdk.bridge.params.BridgeCallResp
import com.tencent.smtt.sdk.bridge.params.BridgeEventResp

/**
 * TBS 桥接来源定义
 *
 */
interface ITBSBridgeSource : ITBSBridgeView {

    /**
     * 获得Android环境上下文
     *
     * @return Context
     */
    val context: Context

    /**
     * 桥接方法调用回调
     *
     * @param callbackId 回调方法名称
     * @param callResp   回调数据，[BridgeCallResp]
     */
    fun onBridgeCallback(callbackId: String, callResp: BridgeCallResp)

    /**
     * 桥接事件正向回调
     *
     * @param eventId   回调方法名
     * @param eventResp 回调数据，[BridgeEventResp]
     */
    fun onBridgeEvent(eventId: String, eventResp: BridgeEventResp)
}
