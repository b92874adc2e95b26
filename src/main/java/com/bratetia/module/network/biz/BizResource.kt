package com.bratetia.module.network.biz

/**
 * 业务资源对象包装
 *
 *  data 为业务接口实体, 可能为空; error 为请求失败时的异常
 *  isRespSuccess 为请求成功的判断依据, isBizSuccess 为业务成功的判断依据
 */

class BizResource<T : BizResult<*>> private constructor(
    val data: T? = null,
    val error: Throwable? = null
) {
    /**
     * 业务是否成功
     */
    fun isBizSuccess() = data?.isSuccessful() == true

    /**
     * 请求是否成功
     */
    fun isRespSuccess() = data != null && error == null

    /**
     * The constructor is private, so instances come only from these factories. success(null)
     * leaves both data and error null, so isRespSuccess() and isBizSuccess() are both false.
     */
    companion object {

        /**
         * 请求错误, data 为空, error 不为空
         */
        fun <T> error(error: Throwable): BizResource<BizResult<T>> = BizResource(error = error)
        /**
         * Nullable return type only; it always builds a BizResource and never returns null.
         */
        fun <T> errorSafe(error: Throwable): BizResource<BizResult<T>>? = BizResource(error = error)

        /**
         * 请求成功, 是否业务正确交给上层
         */
        fun <T> success(body: BizResult<T>?): BizResource<BizResult<T>> = BizResource(data = body)
        /**
         * Nullable return type only; it always builds a BizResource, even when body is null.
         */
        fun <T> successSafe(body: BizResult<T>?): BizResource<BizResult<T>>? = BizResource(data = body)
    }
}
