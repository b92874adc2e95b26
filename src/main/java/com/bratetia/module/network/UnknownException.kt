package com.bratetia.module.network

/**
 * 未知的错误类型
 */
class UnknownException(errorMessage: String, realException: Throwable?) : BizException(-1, errorMessage, realException)
