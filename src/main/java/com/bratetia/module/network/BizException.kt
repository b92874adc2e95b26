/*
 * Defines a sealed exception hierarchy that carries an error code, a message and the underlying
 * cause, plus a factory that turns any caught throwable into one. Existing BizException values
 * pass through unchanged, I/O and HTTP failures become NetworkBadException, and everything else
 * becomes UnknownException.
 */
package com.bratetia.module.network

import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * @Description 自定义异常 错误码
 */
sealed class BizException(val errCode: Int, val errMessage: String?, val realException: Throwable?) : Exception(errMessage) {
    /**
     * A null argument matches none of the type branches, so it falls to the else branch and yields
     * an UnknownException with a null cause.
     */
    companion object {
        /**
         * 认为IOException和HttpException都是请求失败
         * SocketTimeoutException    ==== 超时异常
         * Others(Exception) ====  未知错误
         */
        fun generateException(throwable: Throwable?): BizException = when (throwable) {
            is BizException -> {
                // Biz异常
                throwable
            }

            is IOException, is HttpException -> {
                // 无网络
                // FIXME require到底会不会有BizException
                NetworkBadException("请求失败", throwable)
            }

            is SocketTimeoutException -> {
                // 超时
                NetworkBadException("请求超时", throwable)
            }

            else -> {
                // 未知错误
                UnknownException("未知错误", throwable)
            }
        }
    }
}
