package com.bratetia.module.bridge.bean

/**
 * 存储数据-响应
 */
class BridgeStorageResp(
    val key: String?,
    val data: Any?
)
