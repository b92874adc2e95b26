/*
 * Holds a server reply envelope in which an errcode of 0, the default, means success.
 */
package com.bratetia.module.network.biz

import androidx.annotation.Keep

@Keep // 如果开启了R8，需要添加Keep
data class BizResult<T>(val errcode: Int = 0, val errmsg: String?, val data: T?, val timestamp: Long = 0L) {
    fun isSuccessful(): Boolean {
        return errcode == 0
    }

}
