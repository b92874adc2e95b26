package com.tencent.smtt.sdk.bridge

/**
 * 桥接方法处理器定义
 *
 */
interface ITBSBridgeHandler
