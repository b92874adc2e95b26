package com.bratetia.module.network

/**
 * 网络异常时抛出的异常
 * @param errorMessage 错误消息
 * @param realException 真实的异常
 */
class NetworkBadException(errorMessage: String, realException: Throwable) : BizException(-2, errorMessage, realException)
