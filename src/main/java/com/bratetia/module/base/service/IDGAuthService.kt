package com.bratetia.module.base.service

/**
 * Description：auth service
 */
interface IDGAuthService {
    /**
     * 是否已经登录成功.
     */
    fun isLogin(): Boolean

    /**
     * 刷新会话 id 与 cookies。
     */
    fun refreshSidAndCookies()

    /**
     * 清除本地登录状态。
     */
    fun clear()
    /**
     * Both may be null, so callers must handle a missing session id or uid.
     */
    val sessionId: String?
    val uid: String?
}
